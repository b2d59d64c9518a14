/*
 * Builds the client config spec once, in a static initializer, with one boolean setting under a
 * "display" section that defaults to true.
 */
package net.synevel.pokerelics;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class PRConfig {
    public static final ModConfigSpec CLIENT_SPEC;
    public static final ModConfigSpec.BooleanValue THREE_D_ITEM_MODEL_DISPLAY;

    static {
        final ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("display");
        THREE_D_ITEM_MODEL_DISPLAY = b
                .comment("Render relics with a 3D model in the Display Block.")
                .define("3d_item_model_display", true);
        // The section must be popped before build so the spec's nesting is closed.
        b.pop();
        CLIENT_SPEC = b.build();
    }

    private PRConfig() {}
}

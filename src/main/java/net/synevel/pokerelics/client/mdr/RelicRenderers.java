/*
 * Maps relic items to how they are drawn on a player. Each item gets a RelicMDR attachment, a
 * geometry file, and a function that picks a texture from the stack and the wearer. A second map
 * holds optional display poses, which can name their own geometry. bootstrap fills both maps with
 * fixed entries, so get returns null and displayPose returns DEFAULT for every item until
 * bootstrap has run.
 */
package net.synevel.pokerelics.client.mdr;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRelics;

public final class RelicRenderers {

    /**
     * texture is called per stack and player. The sprayer's function also accepts a null player.
     */
    public record Entry(RelicMDR mdr, ResourceLocation geo,
                        BiFunction<ItemStack, Player, ResourceLocation> texture) {
    }

    /**
     * When geo is non-null it names the geometry to use for display. DEFAULT has zero rotation,
     * scale 1 and no geometry.
     */
    public record DisplayPose(Rotation rotation, float scale, @Nullable ResourceLocation geo) {
        public static final DisplayPose DEFAULT = new DisplayPose(new Rotation(0, 0, 0), 1f, null);
    }

    /**
     * Keyed by item. Registering the same item again replaces the earlier entry, and get returns
     * null for items never registered.
     */
    private static final Map<Item, Entry> REGISTRY = new HashMap<>();
    /** Display pose per item; items without one use {@link DisplayPose#DEFAULT}. */
    private static final Map<Item, DisplayPose> DISPLAY_POSES = new HashMap<>();
    private static boolean bootstrapped = false;

    private RelicRenderers() {
    }

    public static void register(Item item, RelicMDR mdr, ResourceLocation geo,
                                BiFunction<ItemStack, Player, ResourceLocation> texture) {
        REGISTRY.put(item, new Entry(mdr, geo, texture));
    }

    public static Entry get(Item item) {
        return REGISTRY.get(item);
    }

    public static void registerDisplay(Item item, DisplayPose pose) {
        DISPLAY_POSES.put(item, pose);
    }

    public static DisplayPose displayPose(Item item) {
        return DISPLAY_POSES.getOrDefault(item, DisplayPose.DEFAULT);
    }

    private static ResourceLocation geo(String name) {
        return PokerelicsMod.id("geo/" + name + ".geo.json");
    }

    private static ResourceLocation entityTexture(String name) {
        return PokerelicsMod.id("textures/entities/" + name + ".png");
    }

    /** Populates the MDR registry; runs only once. */
    public static void bootstrap() {
        // The flag is set before any registration, so a repeated call returns at once even if an
        // earlier call stopped partway.
        if (bootstrapped) return;
        bootstrapped = true;

        // These two attachments are shared by several items, with zero offset and rotation on the
        // torso and on the right arm.
        RelicMDR basicMDR = new RelicMDR(BodyPart.TORSO, new Position(0, 0, 0), new Rotation(0, 0, 0));
        RelicMDR rArmMDR = new RelicMDR(BodyPart.RIGHT_ARM, new Position(0, 0, 0), new Rotation(0, 0, 0));

        // geo file is geo/<name>.geo.json, texture textures/entities/<name>_model.png
        register(PRelics.BULB_OF_ABSORPTION.get(), basicMDR, geo("bulb_of_absorption"),
                (stack, player) -> entityTexture("bulb_of_absorption_model"));
        register(PRelics.REGAL_AMULET.get(), basicMDR, geo("regal_amulet"),
                (stack, player) -> entityTexture("regal_amulet_model"));
        register(PRelics.LUCKY_EGG.get(), basicMDR, geo("lucky_egg"),
                (stack, player) -> entityTexture("lucky_egg_model"));
        register(PRelics.SINISTER_GLOVE.get(), rArmMDR, geo("sinister_glove"),
                (stack, player) -> entityTexture("sinister_glove_model"));

        // texture follows the stack's own activation timer
        register(PRelics.VIGOR_CANDLE.get(), basicMDR, geo("vigor_candle"),
                (stack, player) -> isActivated(stack)
                        ? entityTexture("vigor_candle_active_model")
                        : entityTexture("vigor_candle_inactive_model"));
        // multiquiver uses its own offset on the torso
        register(PRelics.MULTIQUIVER.get(), new RelicMDR(BodyPart.TORSO, new Position(0, 11, 3), new Rotation(0, 0, 0)),
                geo("multiquiver"), (stack, player) -> entityTexture("multiquiver_new"));
        // The sprayer's texture depends on the wearer's variables, not on the stack.
        register(PRelics.SHELL_SPRAYER.get(), rArmMDR, geo("shell_sprayer"),
                RelicRenderers::sprayerTexture);

        // Only these four items get a display pose, each differing from DEFAULT only in its
        // geometry file.
        registerDisplay(PRelics.BULB_OF_ABSORPTION.get(), displayGeo("bulb_display"));
        registerDisplay(PRelics.VIGOR_CANDLE.get(), displayGeo("candle_display"));
        registerDisplay(PRelics.SINISTER_GLOVE.get(), displayGeo("glove_display"));
        registerDisplay(PRelics.SHELL_SPRAYER.get(), displayGeo("sprayer_display"));
    }

    /**
     * Resolves to geo/<name>.geo.json through the same helper as the worn models.
     */
    private static DisplayPose displayGeo(String name) {
        return new DisplayPose(new Rotation(0, 0, 0), 1f, geo(name));
    }

    private static boolean isActivated(ItemStack stack) {
        // A stack with no custom data falls back to CustomData.EMPTY. getDouble returns 0 for a
        // missing key, so stacks without a timer count as inactive.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getDouble("activation_timer") > 0;
    }

    private static ResourceLocation sprayerTexture(ItemStack stack, @Nullable Player player) {
        // the player's texture_timer picks one of 14 discrete frames
        if (player == null) return entityTexture("shell_sprayer_model_1");
        PRVariables.PlayerVariables vars = player.getData(PRVariables.PLAYER_VARIABLES);
        // Rounding and then clamping keeps the frame within 1 to 14. A timer of 0.4 rounds to 0
        // and becomes frame 1, 7.6 gives frame 8, and 20 is clamped to 14.
        int frame = Math.clamp((int) Math.round(vars.texture_timer), 1, 14);
        return entityTexture("shell_sprayer_model_" + frame);
    }
}

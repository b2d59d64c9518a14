/*
 * Lists the six player-model segments a relic can attach to. Each constant holds a lambda that
 * reads the matching ModelPart field from whichever PlayerModel it is given, so the lookup always
 * follows that model.
 */
package net.synevel.pokerelics.client.mdr;

import java.util.function.Function;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public enum BodyPart {
    HEAD(m -> m.head),
    TORSO(m -> m.body),
    RIGHT_ARM(m -> m.rightArm),
    LEFT_ARM(m -> m.leftArm),
    RIGHT_LEG(m -> m.rightLeg),
    LEFT_LEG(m -> m.leftLeg);

    private final Function<PlayerModel, ModelPart> accessor;

    BodyPart(Function<PlayerModel, ModelPart> accessor) {
        this.accessor = accessor;
    }

    /** The vanilla player-model segment this body-part maps to. */
    public ModelPart part(PlayerModel model) {
        return accessor.apply(model);
    }
}

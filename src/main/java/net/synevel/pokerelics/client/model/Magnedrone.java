/*
 * Defines the Magnedrone's layer and animates it: createBodyLayer builds one 8-pixel body cube on
 * a 32 by 16 texture, and setupAnim resets every part each frame before applying the idle,
 * recharge and laser animations. Each animation is driven by the matching AnimationState on the
 * entity, so the entity decides which ones run, and several can apply at once. The recharge and
 * laser lengths come from the entity's tick constants divided by 20.
 */
package net.synevel.pokerelics.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/**
 * Entity model of the {@link MagnedroneEntity}, shared by the mob, the dormant block, its item and
 * the falling block. Geometry and keyframes are placeholders: one body cube and empty animations.
 */
public class Magnedrone extends HierarchicalModel<MagnedroneEntity> {
    /**
     * The same location names the layer when it is registered and when it is baked, as the item
     * renderer does.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(PokerelicsMod.id("magnedrone"), "main");

    /** Idle hover, looping. */
    private static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(2.0F).looping().build();
    /** Reload pose, held through the whole recharge ({@link MagnedroneEntity#RECHARGE_TICKS}). */
    private static final AnimationDefinition RECHARGE = AnimationDefinition.Builder.withLength(MagnedroneEntity.RECHARGE_TICKS / 20.0F).looping().build();
    /** The firing, played once ({@link MagnedroneEntity#LASER_TICKS}). */
    private static final AnimationDefinition LASER = AnimationDefinition.Builder.withLength(MagnedroneEntity.LASER_TICKS / 20.0F).build();

    private final ModelPart root;

    public Magnedrone(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        return LayerDefinition.create(meshdefinition, 32, 16);
    }

    @Override
    public void setupAnim(MagnedroneEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Parts are reset first because animate adds onto the current pose; without the reset,
        // keyframe offsets would pile up from frame to frame.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        this.animate(entity.idleAnimationState, IDLE, ageInTicks);
        this.animate(entity.rechargeAnimationState, RECHARGE, ageInTicks);
        this.animate(entity.laserAnimationState, LASER, ageInTicks);
    }

    @Override
    public ModelPart root() {
        return root;
    }
}

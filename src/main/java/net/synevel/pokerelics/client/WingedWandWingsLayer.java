package net.synevel.pokerelics.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.client.mdr.BodyPart;
import net.synevel.pokerelics.client.mdr.PRGeoModels;
import net.synevel.pokerelics.registry.PRMobEffects;

/**
 * Renders the winged-wand wings on the player's back while {@link PRMobEffects#WIND_GLIDE}
 * is active, flapping over time and spreading wider while the player is fall-flying.
 * The wings are the {@code right_wing}/{@code left_wing} parts of the wings model.
 */
public class WingedWandWingsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation GEO = PokerelicsMod.id("geo/winged_wand_wings.geo.json");
    private static final ResourceLocation TEXTURE = PokerelicsMod.id("textures/entities/winged_wand_wings.png");

    /** Fall-flying spread and flap amplitude (rad); the idle spread is a fraction of SPREAD. */
    private static final float SPREAD = 0.6F;
    private static final float FLAP = 0.35F;

    public WingedWandWingsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack stack, MultiBufferSource buffer, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        if (!player.hasEffect(PRMobEffects.WIND_GLIDE)) return;
        ModelPart root = PRGeoModels.get(GEO);
        if (root == null) return;
        ModelPart rightWing = PRGeoModels.findPart(root, "right_wing");
        ModelPart leftWing = PRGeoModels.findPart(root, "left_wing");
        if (rightWing == null || leftWing == null) return;

        // Flap over time; fall-flying players spread the wings wider.
        float flap = Mth.sin(ageInTicks * 0.35F) * FLAP;
        float spread = player.isFallFlying() ? SPREAD : SPREAD * 0.4F;
        rightWing.xRot = 0;
        leftWing.xRot = 0;
        rightWing.yRot = spread + flap;
        leftWing.yRot = -(spread + flap);
        // Mirrored roll on the two wings.
        rightWing.zRot = flap * 0.5F;
        leftWing.zRot = -flap * 0.5F;

        stack.pushPose();
        BodyPart.TORSO.part(getParentModel()).translateAndRotate(stack);
        VertexConsumer consumer = buffer.getBuffer(RenderType.armorCutoutNoCull(TEXTURE));
        root.render(stack, consumer, light, OverlayTexture.NO_OVERLAY);
        stack.popPose();
    }
}

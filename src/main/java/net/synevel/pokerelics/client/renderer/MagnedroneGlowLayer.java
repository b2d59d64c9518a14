package net.synevel.pokerelics.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.synevel.pokerelics.client.model.Magnedrone;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/**
 * Renders the magnedrone's emissive eyes full-bright, with the glow texture matching its owned/angered state.
 */
public class MagnedroneGlowLayer extends RenderLayer<MagnedroneEntity, Magnedrone> {

    /** Full sky+block light so radiance reads even in the dark. */
    public static final int FULL_BRIGHT = 0x00F000F0;

    public MagnedroneGlowLayer(RenderLayerParent<MagnedroneEntity, Magnedrone> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       MagnedroneEntity entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        VertexConsumer glow = buffer.getBuffer(
                RenderType.eyes(MagnedroneRenderer.glowTexture(entity)));
        // alpha comes from the texture itself, a steady emissive radiance
        getParentModel().renderToBuffer(poseStack, glow, FULL_BRIGHT, OverlayTexture.NO_OVERLAY,
                0xFFFFFFFF);
    }
}

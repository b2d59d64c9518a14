/*
 * Renders the item in the player's back slot as a baked model on the player. render reads the back
 * slot from the player's attached PRVariables data, then looks up the item's RelicRenderers entry,
 * its baked model from PRGeoModels and a texture chosen from the stack and player, quietly
 * stopping if any of these is missing. It then moves the pose stack to the entry's body part,
 * offsets and rotates it, draws the model and restores the pose.
 */
package net.synevel.pokerelics.client.mdr;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.network.PRVariables;

/**
 * Draws the relic worn in the player's back slot, anchored to the body part of its
 * {@link RelicRenderers} entry and offset by the entry's position (pixels) and rotation (degrees).
 */
public class RelicRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public RelicRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack stack, MultiBufferSource buffer, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        ItemStack relic = player.getData(PRVariables.PLAYER_VARIABLES).backSlot;
        if (relic.isEmpty()) return;
        RelicRenderers.bootstrap();
        RelicRenderers.Entry entry = RelicRenderers.get(relic.getItem());
        if (entry == null) return;
        ModelPart model = PRGeoModels.get(entry.geo());
        if (model == null) return;
        // The texture function may return null for a given stack or player, and then nothing is
        // drawn.
        ResourceLocation texture = entry.texture().apply(relic, player);
        if (texture == null) return;

        RelicMDR mdr = entry.mdr();
        Position pos = mdr.position();
        Rotation rot = mdr.rotation();
        stack.pushPose();
        // Follows that body part's current pose, so the relic moves with the animated limb or
        // body.
        mdr.bodyPart().part(getParentModel()).translateAndRotate(stack);
        // Entry positions are in pixels; dividing by 16 turns them into block units, e.g. 8 pixels
        // becomes 0.5.
        stack.translate(pos.x() / 16.0F, pos.y() / 16.0F, pos.z() / 16.0F);
        // Same rotation order as the item display (Y, X, Z).
        if (rot.y() != 0.0F) stack.mulPose(Axis.YP.rotationDegrees(rot.y()));
        if (rot.x() != 0.0F) stack.mulPose(Axis.XP.rotationDegrees(rot.x()));
        if (rot.z() != 0.0F) stack.mulPose(Axis.ZP.rotationDegrees(rot.z()));
        // armorCutoutNoCull draws both sides of each face and cuts out transparent texels.
        model.render(stack, buffer.getBuffer(RenderType.armorCutoutNoCull(texture)), light, OverlayTexture.NO_OVERLAY);
        // Restores the pose so the translation and rotation do not leak into later layers.
        stack.popPose();
    }
}

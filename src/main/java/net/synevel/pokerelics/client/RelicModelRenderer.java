package net.synevel.pokerelics.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.client.mdr.PRGeoModels;
import net.synevel.pokerelics.client.mdr.RelicRenderers;
import net.synevel.pokerelics.client.mdr.Rotation;

/**
 * Renders a registered relic's Geo model for the item renderers: rotated by the item's
 * display pose, flipped upright, scaled and centred on its bounding box.
 */
public final class RelicModelRenderer {
    private RelicModelRenderer() {}

    /** The geo to draw: the item's {@link RelicRenderers.DisplayPose#geo} if set, else the entry's default. */
    private static ResourceLocation resolveGeo(ItemStack stack, RelicRenderers.Entry entry) {
        ResourceLocation override = RelicRenderers.displayPose(stack.getItem()).geo();
        return override != null ? override : entry.geo();
    }

    /** True when this stack has a registered relic renderer with a baked model. */
    public static boolean hasModel(ItemStack stack) {
        if (stack.isEmpty()) return false;
        RelicRenderers.bootstrap();
        RelicRenderers.Entry entry = RelicRenderers.get(stack.getItem());
        return entry != null && PRGeoModels.get(resolveGeo(stack, entry)) != null;
    }

    /**
     * Renders the relic into the current pose-stack space, pushing and popping its own pose.
     *
     * @param player may be {@code null}
     * @return false if nothing was rendered (no renderer, model, texture or bounds)
     */
    public static boolean render(ItemStack stack, @Nullable Player player, PoseStack poseStack,
                                 MultiBufferSource buffer, int light) {
        if (stack.isEmpty()) return false;
        RelicRenderers.bootstrap();
        RelicRenderers.Entry entry = RelicRenderers.get(stack.getItem());
        if (entry == null) return false;
        ResourceLocation geo = resolveGeo(stack, entry);
        ModelPart model = PRGeoModels.get(geo);
        if (model == null) return false;
        ResourceLocation texture = entry.texture().apply(stack, player);
        if (texture == null) return false;
        float[] bounds = PRGeoModels.bounds(geo);
        if (bounds == null) return false;

        RelicRenderers.DisplayPose pose = RelicRenderers.displayPose(stack.getItem());
        Rotation rot = pose.rotation();
        poseStack.pushPose();
        // Apply the pose's rotation (Y, X, Z), then flip the model upright with Z(180).
        if (rot.y() != 0.0F) poseStack.mulPose(Axis.YP.rotationDegrees(rot.y()));
        if (rot.x() != 0.0F) poseStack.mulPose(Axis.XP.rotationDegrees(rot.x()));
        if (rot.z() != 0.0F) poseStack.mulPose(Axis.ZP.rotationDegrees(rot.z()));
        poseStack.mulPose(Axis.ZP.rotationDegrees(180));
        // Scale, then move the model's bounding-box centre to the origin.
        poseStack.scale(pose.scale(), pose.scale(), pose.scale());
        poseStack.translate(-(bounds[0] + bounds[3]) / 2, -(bounds[1] + bounds[4]) / 2, -(bounds[2] + bounds[5]) / 2);
        model.render(poseStack, buffer.getBuffer(RenderType.armorCutoutNoCull(texture)),
                light, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
        return true;
    }
}

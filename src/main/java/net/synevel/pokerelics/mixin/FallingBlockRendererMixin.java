/*
 * Replaces the drawing of a falling Magnedrone block. The hook runs before the renderer's own
 * render method, draws the Magnedrone model through DormantMagnedroneRenderer, then cancels the
 * rest so the plain block is not drawn as well. Falling entities of any other block pass through
 * untouched.
 */
package net.synevel.pokerelics.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.FallingBlockRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.synevel.pokerelics.client.model.Magnedrone;
import net.synevel.pokerelics.client.renderer.DormantMagnedroneRenderer;
import net.synevel.pokerelics.registry.PRBlocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/* While a Magnedrone block is a falling block entity, render its dormant
 * model instead of the default falling-block rendering. */
@Mixin(FallingBlockRenderer.class)
public class FallingBlockRendererMixin {
	/**
	 * Built on first use, then reused by every later render call through this renderer instance.
	 */
	@Unique
	private Magnedrone pokerelics$model;

	@Inject(method = "render(Lnet/minecraft/world/entity/item/FallingBlockEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At("HEAD"), cancellable = true)
	private void pokerelics$renderDormantMagnedrone(FallingBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
		// Returning without cancelling leaves vanilla rendering in place for every other block
		// state.
		if (!entity.getBlockState().is(PRBlocks.MAGNEDRONE.get()))
			return;
		// Baked lazily, so the entity model set is only read once a Magnedrone actually falls.
		if (pokerelics$model == null) {
			pokerelics$model = new Magnedrone(Minecraft.getInstance().getEntityModels().bakeLayer(Magnedrone.LAYER_LOCATION));
		}
		// Push and pop keep the offset local, so later rendering sees the unchanged pose.
		poseStack.pushPose();
		poseStack.translate(-0.5, 0.0, -0.5); // center the block-sized model on the entity
		DormantMagnedroneRenderer.renderModel(pokerelics$model, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
		// Cancelling skips the vanilla body, which would otherwise draw the block on top of the
		// model.
		ci.cancel();
	}
}

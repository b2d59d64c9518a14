/*
 * Gives relic items their own glint texture in place of the standard foil layer. Both foil-buffer
 * methods are static and only receive a buffer source and render type. So the stack being drawn is
 * stored in a static field at the start of the item render call and reset to empty at its return.
 * The foil hooks read that field in between. The field holds a single stack, so it always reflects
 * the most recently started render call.
 */
package net.synevel.pokerelics.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexMultiConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.client.PRRenderTypes;
import net.synevel.pokerelics.client.RelicGlint;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/* Swaps the enchantment glint texture per relic. The foil-buffer methods don't
 * receive the stack, so it is captured around ItemRenderer.render and consulted
 * at the foil-buffer HEADs. When RelicGlint has no texture for the stack, the
 * vanilla glint is kept. */
@Mixin(ItemRenderer.class)
public abstract class ItemGlintMixin {
	/**
	 * Static because the foil hooks are static. EMPTY rather than null, so the isEmpty check below
	 * never needs a null test.
	 */
	@Unique
	private static ItemStack pokerelics$rendering = ItemStack.EMPTY;

	@Inject(method = "render(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/client/resources/model/BakedModel;)V", at = @At("HEAD"))
	private void pokerelics$captureStack(ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel model, CallbackInfo ci) {
		// Set before vanilla's body runs, so any foil buffer it requests during this render sees
		// this stack.
		pokerelics$rendering = itemStack;
	}

	@Inject(method = "render(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/client/resources/model/BakedModel;)V", at = @At("RETURN"))
	private void pokerelics$releaseStack(ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel model, CallbackInfo ci) {
		// Reset at return, so foil buffers requested outside an item render see an empty stack and
		// keep vanilla behaviour.
		pokerelics$rendering = ItemStack.EMPTY;
	}

	/**
	 * Both hooks forward to the same logic. They differ only in which vanilla method they
	 * intercept.
	 */
	@Inject(method = "getFoilBuffer", at = @At("HEAD"), cancellable = true)
	private static void pokerelics$tintFoilBuffer(MultiBufferSource buffer, RenderType renderType, boolean solid, boolean withGlint, CallbackInfoReturnable<VertexConsumer> cir) {
		pokerelics$tint(buffer, renderType, withGlint, cir);
	}

	@Inject(method = "getFoilBufferDirect", at = @At("HEAD"), cancellable = true)
	private static void pokerelics$tintFoilBufferDirect(MultiBufferSource buffer, RenderType renderType, boolean solid, boolean withGlint, CallbackInfoReturnable<VertexConsumer> cir) {
		pokerelics$tint(buffer, renderType, withGlint, cir);
	}

	@Unique
	private static void pokerelics$tint(MultiBufferSource buffer, RenderType renderType, boolean withGlint, CallbackInfoReturnable<VertexConsumer> cir) {
		// Without a requested glint, or outside an item render, nothing is set on the callback and
		// vanilla builds its own buffer.
		if (!withGlint || pokerelics$rendering.isEmpty())
			return;
		ResourceLocation texture = RelicGlint.texture(pokerelics$rendering);
		if (texture == null)
			return; // no relic glint for this stack -> keep vanilla's glint
		// Each vertex is written to both the relic glint buffer and the base buffer, so the relic
		// texture takes the place of vanilla's glint layer. Setting the return value cancels the
		// vanilla method.
		cir.setReturnValue(VertexMultiConsumer.create(
			buffer.getBuffer(PRRenderTypes.glint(texture)), buffer.getBuffer(renderType)));
	}
}

// Stand-in for Minecraft's ItemRenderer: an item draws through its registered custom renderer, else as one quad of its item texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.*;

public class ItemRenderer {
	/** The stand-in has no baked models: the model passed on is null. */
	public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int combinedLight, int combinedOverlay, PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int seed) {
		render(stack, displayContext, false, poseStack, buffer, combinedLight, combinedOverlay, null);
	}

	/**
	 * leftHand and model are ignored here, where Minecraft renders the baked model's quads.
	 */
	public void render(ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel model) {
		if (itemStack.isEmpty())
			return;
		IClientItemExtensions extensions = RegisterClientExtensionsEvent.ITEMS.get(itemStack.getItem());
		// Any item with registered client extensions is drawn by its custom renderer here;
		// Minecraft does so only when the baked model asks for a custom renderer.
		if (extensions != null) {
			extensions.getCustomRenderer().renderByItem(itemStack, displayContext, poseStack, buffer, combinedLight, combinedOverlay);
			return;
		}
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(itemStack.getItem());
		RenderType type = RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png"));
		VertexConsumer consumer = getFoilBuffer(buffer, type, true, itemStack.hasFoil());
		PoseStack.Pose pose = poseStack.last();
		float[][] corners = {{0.5F, -0.5F, 1, 1}, {-0.5F, -0.5F, 0, 1}, {-0.5F, 0.5F, 0, 0}, {0.5F, 0.5F, 1, 0}};
		for (float[] c : corners)
			consumer.addVertex(pose, c[0], c[1], 0.0F).setColor(-1).setUv(c[2], c[3]).setOverlay(combinedOverlay).setLight(combinedLight).setNormal(pose, 0.0F, 0.0F, 1.0F);
	}

	public static VertexConsumer getFoilBuffer(MultiBufferSource buffer, RenderType renderType, boolean solid, boolean withGlint) {
		return withGlint ? VertexMultiConsumer.create(buffer.getBuffer(RenderType.glint()), buffer.getBuffer(renderType)) : buffer.getBuffer(renderType);
	}

}

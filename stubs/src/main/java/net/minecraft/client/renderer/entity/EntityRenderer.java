// Stand-in for Minecraft's EntityRenderer: base of the entity renderers, with frustum culling on the entity box.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected final EntityRenderDispatcher entityRenderDispatcher;
	protected float shadowRadius;

	protected EntityRenderer(EntityRendererProvider.Context context) {
		this.entityRenderDispatcher = context.getEntityRenderDispatcher();
	}

	/**
	 * No distance or noCulling check here, unlike Minecraft; frustum only.
	 */
	public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
		return frustum.isVisible(entity.getBoundingBox().inflate(0.5D));
	}

	/** The stand-in draws no name tags, so the base renderer draws nothing. */
	public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
	}

	public abstract ResourceLocation getTextureLocation(T entity);
}

// Stand-in for Minecraft's BlockEntityRenderDispatcher: creates and keeps the renderers registered for block entity types.
package net.minecraft.client.renderer.blockentity;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class BlockEntityRenderDispatcher {
	private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

	@Nullable
	@SuppressWarnings("unchecked")
	public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
		// Renderers are built lazily on first lookup here, whereas Minecraft builds them all when
		// resources reload.
		return (BlockEntityRenderer<E>) renderers.computeIfAbsent(blockEntity.getType(), type -> {
			BlockEntityRendererProvider<?> provider = EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.get(type);
			return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context(Minecraft.getInstance().getEntityModels()));
		});
	}
}

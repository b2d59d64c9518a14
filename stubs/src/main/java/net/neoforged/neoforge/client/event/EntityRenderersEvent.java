// Stand-in for NeoForge's EntityRenderersEvent: renderer, layer-definition and render-layer registration, kept in static stand-in registries.
package net.neoforged.neoforge.client.event;

import java.util.*;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
	public static class RegisterRenderers extends EntityRenderersEvent {
		/** Stand-in registries: the providers registered per entity / block entity type (read by the render dispatchers). */
		public static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new LinkedHashMap<>();
		public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();

		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererProvider) {
			ENTITY_RENDERERS.put(entityType, entityRendererProvider);
		}

		public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType, BlockEntityRendererProvider<T> blockEntityRendererProvider) {
			BLOCK_ENTITY_RENDERERS.put(blockEntityType, blockEntityRendererProvider);
		}
	}

	public static class RegisterLayerDefinitions extends EntityRenderersEvent {
		/** Stand-in registry: the layer definitions EntityModelSet bakes. */
		public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();

		public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
			LAYERS.put(layerLocation, supplier);
		}
	}

	/** Reaches the player renderers of the client's EntityRenderDispatcher (getSkinMap()). */
	public static class AddLayers extends EntityRenderersEvent {
		public Set<PlayerSkin.Model> getSkins() {
			return Minecraft.getInstance().getEntityRenderDispatcher().getSkinMap().keySet();
		}

		@Nullable
		public EntityRenderer<? extends Player> getSkin(PlayerSkin.Model skinModel) {
			return Minecraft.getInstance().getEntityRenderDispatcher().getSkinMap().get(skinModel);
		}
	}
}

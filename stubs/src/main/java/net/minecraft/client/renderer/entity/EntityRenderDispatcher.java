// Stand-in for Minecraft's EntityRenderDispatcher: camera orientation, the player renderers per skin, and the registered entity renderers.
package net.minecraft.client.renderer.entity;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
	private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
	private Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers;
	/**
	 * Never updated in this stub; Minecraft sets it from the camera each frame.
	 */
	private Quaternionf cameraOrientation = new Quaternionf();

	public Quaternionf cameraOrientation() {
		return cameraOrientation;
	}


	public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() {
		// Built on first call here; Minecraft builds the skin map when resources reload.
		if (playerRenderers == null) {
			playerRenderers = new EnumMap<>(PlayerSkin.Model.class);
			for (PlayerSkin.Model model : PlayerSkin.Model.values())
				playerRenderers.put(model, new PlayerRenderer(context(), model == PlayerSkin.Model.SLIM));
		}
		return playerRenderers;
	}

	/** The renderer for this entity: the wide player renderer for players, else the one registered for its type (null if none). */
	@Nullable
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
		if (entity instanceof AbstractClientPlayer)
			return (EntityRenderer) getSkinMap().get(PlayerSkin.Model.WIDE);
		return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), type -> {
			EntityRendererProvider<?> provider = EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS.get(type);
			return provider == null ? null : provider.create(context());
		});
	}

	private EntityRendererProvider.Context context() {
		return new EntityRendererProvider.Context(this, Minecraft.getInstance().getEntityModels());
	}
}

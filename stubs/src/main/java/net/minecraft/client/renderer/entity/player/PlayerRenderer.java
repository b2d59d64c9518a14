// Stand-in for Minecraft's PlayerRenderer: the player model (wide or slim) with the default skin of that model.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	private final ResourceLocation skin;

	public PlayerRenderer(EntityRendererProvider.Context context, boolean useSlimModel) {
		super(context, new PlayerModel<>(LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, useSlimModel), 64, 64).bakeRoot(), useSlimModel), 0.5F);
		this.skin = ResourceLocation.withDefaultNamespace(useSlimModel ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
	}

	@Override
	public ResourceLocation getTextureLocation(AbstractClientPlayer entity) {
		// Every player gets the default skin for the model here; Minecraft returns the player's
		// own skin texture.
		return skin;
	}
}

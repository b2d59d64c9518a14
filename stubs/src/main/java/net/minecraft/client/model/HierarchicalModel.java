// Stand-in for Minecraft's HierarchicalModel: an entity model drawn from one root part, with keyframe animations.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.*;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
	public abstract ModelPart root();

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		root().render(poseStack, buffer, packedLight, packedOverlay, color);
	}

	/** Advances the state's clock; the stand-in's definitions carry no keyframes to apply to the parts. */
	protected void animate(AnimationState animationState, AnimationDefinition animationDefinition, float ageInTicks) {
		animationState.updateTime(ageInTicks, 1.0F);
	}
}

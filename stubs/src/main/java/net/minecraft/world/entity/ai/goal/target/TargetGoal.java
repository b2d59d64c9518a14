// Stand-in for Minecraft's TargetGoal: keeps a mob's target while it stays valid and in range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	protected LivingEntity targetMob;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
		this.mustSee = mustSee;
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
		if (target == null || !mob.canAttack(target))
			return false;
		double range = getFollowDistance();
		// Losing sight drops the target at once in this stub, while Minecraft's TargetGoal waits
		// through a grace period of unseen ticks first.
		if (mob.distanceToSqr(target) > range * range || mustSee && !mob.getSensing().hasLineOfSight(target))
			return false;
		mob.setTarget(target);
		return true;
	}

	protected double getFollowDistance() {
		return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	@Override
	public void stop() {
		mob.setTarget(null);
		targetMob = null;
	}

	protected boolean canAttack(LivingEntity target, TargetingConditions conditions) {
		return target != null && conditions.test(mob, target);
	}
}

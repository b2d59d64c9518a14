// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob, optionally alerting its kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
	private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().ignoreLineOfSight();
	private boolean alertSameType;
	private int timestamp;

	/**
	 * toIgnoreDamage is ignored in this stub, so an attacker of any type can be targeted.
	 */
	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true);
		setFlags(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean canUse() {
		LivingEntity attacker = mob.getLastHurtByMob();
		return mob.getLastHurtByMobTimestamp() != timestamp && canAttack(attacker, HURT_BY_TARGETING);
	}

	/**
	 * The given classes are ignored here, while Minecraft keeps them out of the alert.
	 */
	public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
		alertSameType = true;
		return this;
	}

	@Override
	public void start() {
		mob.setTarget(mob.getLastHurtByMob());
		targetMob = mob.getTarget();
		timestamp = mob.getLastHurtByMobTimestamp();
		if (alertSameType) {
			double range = getFollowDistance();
			AABB box = new AABB(mob.getX(), mob.getY(), mob.getZ(), mob.getX() + 1, mob.getY() + 1, mob.getZ() + 1).inflate(range, 10, range);
			for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), box, m -> m != mob && m.getTarget() == null))
				other.setTarget(mob.getLastHurtByMob());
		}
	}
}

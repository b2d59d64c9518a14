// Stand-in for Minecraft's TargetingConditions: who a mob may pick as a target.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.*;

public class TargetingConditions {
	private final boolean combat;
	private double range = -1;
	private boolean checkLineOfSight = true;
	private Predicate<LivingEntity> selector;

	private TargetingConditions(boolean combat) {
		this.combat = combat;
	}

	public static TargetingConditions forCombat() {
		return new TargetingConditions(true);
	}



	public TargetingConditions ignoreLineOfSight() {
		checkLineOfSight = false;
		return this;
	}


	public boolean test(LivingEntity attacker, LivingEntity target) {
		if (attacker == target || !target.canBeSeenAsEnemy() || selector != null && !selector.test(target))
			return false;
		if (attacker == null)
			return true;
		// Only canAttack is checked in this stub, while Minecraft also rejects allied targets.
		if (combat && !attacker.canAttack(target))
			return false;
		if (range > 0 && attacker.distanceToSqr(target) > range * range)
			return false;
		return !checkLineOfSight || !(attacker instanceof Mob mob) || mob.getSensing().hasLineOfSight(target);
	}
}

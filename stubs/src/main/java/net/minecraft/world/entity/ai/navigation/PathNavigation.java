// Stand-in for Minecraft's PathNavigation: keeps the wanted point and steers the move control toward it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	protected final Mob mob;
	protected final Level level;
	private Vec3 target;
	private double speed;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	/**
	 * This stub stores one point and always returns true, while Minecraft computes a path and can
	 * fail.
	 */
	public boolean moveTo(double x, double y, double z, double speed) {
		target = new Vec3(x, y, z);
		this.speed = speed;
		return true;
	}

	public boolean moveTo(Entity entity, double speed) {
		return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
	}

	public Vec3 getTargetPos() {
		return target;
	}

	public boolean isDone() {
		return target == null;
	}

	public void stop() {
		target = null;
	}

	public void tick() {
		if (target == null)
			return;
		if (mob.position().distanceToSqr(target) < 0.5)
			stop();
		else
			mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speed);
	}
}

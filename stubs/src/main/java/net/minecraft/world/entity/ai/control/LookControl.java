// Stand-in for Minecraft's LookControl: turns the head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.*;

public class LookControl {
	protected final Mob mob;
	private double wantedX, wantedY, wantedZ;
	private boolean lookAtCooldown;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	/**
	 * yMaxRot and xMaxRot are ignored here: the head snaps at once and pitch is never set.
	 */
	public void setLookAt(Entity entity, float yMaxRot, float xMaxRot) {
		setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
	}

	public void setLookAt(double x, double y, double z) {
		wantedX = x;
		wantedY = y;
		wantedZ = z;
		lookAtCooldown = true;
	}

	public void tick() {
		if (!lookAtCooldown)
			return;
		lookAtCooldown = false;
		double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
		mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
	}
}

// Stand-in for Minecraft's MoveControl: heads for a wanted point at a speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
	protected final Mob mob;
	protected double wantedX, wantedY, wantedZ, speedModifier;
	protected boolean hasWanted;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speed) {
		wantedX = x;
		wantedY = y;
		wantedZ = z;
		speedModifier = speed;
		hasWanted = true;
	}






	public void tick() {
		if (!hasWanted)
			return;
		hasWanted = false;
		Vec3 to = new Vec3(wantedX - mob.getX(), 0, wantedZ - mob.getZ());
		// This stub sets velocity directly, while Minecraft's MoveControl turns the body, sets the
		// mob's speed and jumps up steps.
		if (to.lengthSqr() > 1.0E-6)
			mob.setDeltaMovement(to.normalize().scale(mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier).add(0, mob.getDeltaMovement().y, 0));
	}
}

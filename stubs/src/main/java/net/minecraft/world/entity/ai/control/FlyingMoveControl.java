// Stand-in for Minecraft's FlyingMoveControl: flies straight at the wanted point; hovers when there is none.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class FlyingMoveControl extends MoveControl {
	private final boolean hoversInPlace;

	/**
	 * maxTurn is ignored here, so the mob never turns its body toward where it flies.
	 */
	public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
		super(mob);
		this.hoversInPlace = hoversInPlace;
	}

	@Override
	public void tick() {
		if (hasWanted) {
			hasWanted = false;
			mob.setNoGravity(true);
			Vec3 to = new Vec3(wantedX - mob.getX(), wantedY - mob.getY(), wantedZ - mob.getZ());
			double speed = mob.getAttributeValue(Attributes.FLYING_SPEED) * speedModifier;
			mob.setDeltaMovement(to.length() < speed ? to : to.normalize().scale(speed));
		} else if (hoversInPlace) {
			mob.setNoGravity(true);
			mob.setDeltaMovement(mob.getDeltaMovement().multiply(1, 0, 1));
		}
	}
}

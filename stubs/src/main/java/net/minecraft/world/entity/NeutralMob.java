// Stand-in for Minecraft's NeutralMob: a mob that stays angry at one target for a while.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
	UUID getPersistentAngerTarget();

	void setPersistentAngerTarget(UUID target);

	void setRemainingPersistentAngerTime(int ticks);

	void setLastHurtByMob(LivingEntity entity);

	void setTarget(LivingEntity entity);

	default void stopBeingAngry() {
		setLastHurtByMob(null);
		setPersistentAngerTarget(null);
		setTarget(null);
		setRemainingPersistentAngerTime(0);
	}
}

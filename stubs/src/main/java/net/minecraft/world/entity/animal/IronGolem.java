// Stand-in for Minecraft's IronGolem: a neutral mob that can stay angry at a player.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob implements NeutralMob {
	private UUID angerTarget;
	private int angerTime;

	public IronGolem(EntityType<? extends IronGolem> type, Level level) {
		super(type, level);
	}

	@Override
	public UUID getPersistentAngerTarget() {
		return angerTarget;
	}

	@Override
	public void setPersistentAngerTarget(UUID target) {
		angerTarget = target;
	}

	@Override
	public void setRemainingPersistentAngerTime(int ticks) {
		// Only stored here and never counted down, unlike Minecraft's golem.
		angerTime = ticks;
	}

}

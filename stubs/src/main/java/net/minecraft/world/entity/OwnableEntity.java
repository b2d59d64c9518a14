// Stand-in for Minecraft's OwnableEntity: an entity whose owner is a player by UUID.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public interface OwnableEntity {
	UUID getOwnerUUID();

	Level level();

	default LivingEntity getOwner() {
		UUID uuid = getOwnerUUID();
		return uuid == null ? null : level().getPlayerByUUID(uuid);
	}
}

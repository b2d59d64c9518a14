/*
 * Reacts to server-side block breaks and placements by players by angering nearby Magnedrones.
 * Both handlers pass the position and player to disturb, which gathers drones within a 16-block
 * box and angers each one whose area check passes.
 */
package net.synevel.pokerelics.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/**
 * Angers nearby Magnedrones not owned by the player when the player breaks or
 * places a block close to a drone or around its home position. A small
 * vertical slack extends the area around the home position.
 */
@EventBusSubscriber
public class MagnedroneAggroHandler {
	private static final int AREA_SLACK = 3;

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		if (event.getLevel() instanceof ServerLevel level)
			disturb(level, event.getPos(), event.getPlayer());
	}

	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		// Placements by entities that are not players are ignored.
		if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof Player player)
			disturb(level, event.getPos(), player);
	}

	private static void disturb(ServerLevel level, BlockPos pos, Player player) {
		if (player == null || player.isSpectator())
			return;
		// The box reaches 16 blocks from the changed block, so a farther drone is never checked,
		// even if the block lies in its home area.
		AABB search = new AABB(pos).inflate(16);
		for (MagnedroneEntity drone : level.getEntitiesOfClass(MagnedroneEntity.class, search,
				d -> !d.isAngered() && !d.isOwnedBy(player))) {
			if (inDesignatedArea(drone, pos))
				drone.anger(player);
		}
	}

	private static boolean inDesignatedArea(MagnedroneEntity drone, BlockPos pos) {
		// Comparing squared values avoids a square root.
		if (drone.blockPosition().distSqr(pos) <= MagnedroneEntity.AGGRO_RADIUS * MagnedroneEntity.AGGRO_RADIUS)
			return true;
		BlockPos home = drone.getHomePos();
		int radius = MagnedroneEntity.PATROL_RADIUS;
		// The horizontal axes use the patrol radius alone, while the vertical axis adds the slack,
		// so a patrol radius of 8 allows 11 blocks above or below home.
		return Math.abs(pos.getX() - home.getX()) <= radius && Math.abs(pos.getZ() - home.getZ()) <= radius
				&& Math.abs(pos.getY() - home.getY()) <= radius + AREA_SLACK;
	}
}

// Stand-in for Minecraft's Villager: keeps gossip about players.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
	private final GossipContainer gossips = new GossipContainer();

	public Villager(EntityType<? extends Villager> type, Level level) {
		super(type, level);
	}

	public GossipContainer getGossips() {
		return gossips;
	}

	public int getPlayerReputation(Player player) {
		return gossips.getReputation(player.getUUID(), type -> true);
	}
}

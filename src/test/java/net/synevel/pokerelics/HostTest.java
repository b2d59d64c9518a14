package net.synevel.pokerelics;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInHost;
import net.synevel.pokerelics.network.PRVariables;

/** Loads the mod through the stand-in host, as the start does, and gives each test its own place in the world. */
abstract class HostTest {
	static final StandInHost host = StandInHost.get();
	static final ServerLevel level = host.level;
	private static int lastSpot;

	/** A fresh spot on a small stone floor, far from every other test's. */
	static BlockPos spot() {
		// Each call moves 100 blocks along x. Every floor reaches only 4 blocks out, so no two
		// spots overlap, and the static counter keeps spots apart across all test classes in the
		// run.
		lastSpot += 100;
		BlockPos pos = new BlockPos(lastSpot, 64, 1000);
		// The 9 by 9 stone layer sits one block below pos, so anything put at pos stands on it;
		// flag 2 sends the change to clients without updating neighbours.
		for (int x = -4; x <= 4; x++)
			for (int z = -4; z <= 4; z++)
				level.setBlock(pos.offset(x, -1, z), Blocks.STONE.defaultBlockState(), 2);
		return pos;
	}

	/** A new player at a fresh spot. */
	static ServerPlayer player(String name) {
		ServerPlayer p = new ServerPlayer(host.server, level, new GameProfile(UUID.randomUUID(), name));
		BlockPos pos = spot();
		p.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		// The player is placed only after moveTo, so it joins the world at the spot.
		host.server.getPlayerList().placeNewPlayer(p);
		return p;
	}

	/** Runs a command typed by the operator player Dev. */
	static void command(String line) {
		host.server.getCommands().performPrefixedCommand(host.player.createCommandSourceStack(), line);
	}

	static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
		T e = type.create(level);
		e.moveTo(x, y, z);
		level.addFreshEntity(e);
		return e;
	}

	static ItemStack stack(Supplier<? extends Item> item) {
		return new ItemStack(item.get());
	}

	static PRVariables.PlayerVariables vars(Entity e) {
		return e.getData(PRVariables.PLAYER_VARIABLES);
	}

	/** The player's messages since the list was last cleared, as plain text. */
	static List<String> told(ServerPlayer p, boolean actionBar) {
		// The list is never cleared here, so getLast() is the newest message of the asked kind.
		return p.messages.stream().filter(m -> m.actionBar() == actionBar).map(m -> m.text().getString()).toList();
	}

	static boolean done(ServerPlayer p, String id) {
		return p.getAdvancements().getOrStartProgress(host.server.getAdvancements().get(ResourceLocation.parse(id))).isDone();
	}

	static boolean heard(String sound) {
		// Only the path of the sound's id is compared, so the namespace is ignored. Any sound
		// played in the level so far counts.
		return level.sounds.stream().anyMatch(s -> s.sound().getLocation().getPath().equals(sound));
	}
}

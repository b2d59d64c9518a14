// Stand-in for Minecraft's MinecraftServer: the one world, its players, commands and advancements.
package net.minecraft.server;

import java.util.*;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelData;

public class MinecraftServer implements CommandSource {
	private final RegistryAccess registryAccess;
	private final PlayerList playerList = new PlayerList();
	private final Commands commands = new Commands();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ServerLevel overworld;
	/** Stand-in record of what was sent to the server console. */
	public final List<Component> consoleLog = new ArrayList<>();

	public MinecraftServer(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
		this.overworld = new ServerLevel(this, new LevelData());
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public Commands getCommands() {
		return commands;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public ServerLevel overworld() {
		return overworld;
	}

	/**
	 * Any op gets level 4 here, unlike Minecraft, which uses the permission level stored with the
	 * op entry.
	 */
	public int getProfilePermissions(GameProfile profile) {
		return playerList.isOp(profile.getId()) ? 4 : 0;
	}

	public void tickServer() {
		overworld.tick();
	}

	@Override
	public void sendSystemMessage(Component message) {
		consoleLog.add(message);
	}

	@Override
	public boolean acceptsSuccess() {
		return true;
	}

	@Override
	public boolean acceptsFailure() {
		return true;
	}

	@Override
	public boolean shouldInformAdmins() {
		return false;
	}
}

// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public class CommandSourceStack {
	private final CommandSource source;
	private final Vec3 worldPosition;
	private final Vec2 rotation;
	private final ServerLevel level;
	private final int permissionLevel;
	private final String textName;
	private final Component displayName;
	private final MinecraftServer server;
	@Nullable
	private final Entity entity;

	public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel, String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
		this.source = source;
		this.worldPosition = worldPosition;
		this.rotation = rotation;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.textName = textName;
		this.displayName = displayName;
		this.server = server;
		this.entity = entity;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	@Nullable
	public Entity getEntity() {
		return entity;
	}

	public Vec3 getPosition() {
		return worldPosition;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public MinecraftServer getServer() {
		return server;
	}


	/**
	 * allowLogging is ignored here; Minecraft also informs operators when it is set.
	 */
	public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
		if (source.acceptsSuccess())
			source.sendSystemMessage(message.get());
	}

	/**
	 * The message is flattened to plain text before turning red, so its own styling is lost;
	 * Minecraft keeps it.
	 */
	public void sendFailure(Component message) {
		if (source.acceptsFailure())
			source.sendSystemMessage(Component.literal(message.getString()).withStyle(ChatFormatting.RED));
	}
}

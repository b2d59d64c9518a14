// Stand-in for Minecraft's ServerPlayer: a player on the server, with the messages it was sent.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec2;

public class ServerPlayer extends Player implements CommandSource {
	public final MinecraftServer server;
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	private BlockPos respawnPosition;
	private int containerCounter;
	/** Stand-in record of the chat (false) and action-bar (true) messages this player was sent. */
	public final List<Message> messages = new ArrayList<>();

	public record Message(Component text, boolean actionBar) {
	}

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, BlockPos.ZERO, 0, profile);
		this.server = server;
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}

	public void setGameMode(GameType type) {
		gameType = type;
		gameMode.setGameModeForPlayer(type);
		getAbilities().instabuild = type == GameType.CREATIVE;
		getAbilities().mayfly = type == GameType.CREATIVE || type == GameType.SPECTATOR;
	}

	public BlockPos getRespawnPosition() {
		return respawnPosition;
	}

	/**
	 * Only the position is kept here; the dimension, angle, forced flag and message choice are
	 * ignored, unlike Minecraft, which stores them too.
	 */
	public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
		respawnPosition = pos;
	}

	@Override
	public void displayClientMessage(Component message, boolean actionBar) {
		messages.add(new Message(message, actionBar));
	}

	@Override
	public void sendSystemMessage(Component message) {
		messages.add(new Message(message, false));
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
		return true;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, position(), new Vec2(getXRot(), getYRot()), serverLevel(),
				server.getProfilePermissions(getGameProfile()), getScoreboardName(), getDisplayName(), server, this);
	}

	@Override
	public void closeContainer() {
		super.closeContainer();
		Minecraft client = Minecraft.getInstance();
		if (client.player != null && client.player.getUUID().equals(getUUID())) {
			client.player.closeContainer();
			client.setScreen(null);
		}
	}

	public OptionalInt openMenu(MenuProvider provider) {
		return openMenu(provider, buf -> {});
	}

	/** NeoForge: opens a menu whose client side is built from extra data; the pos is written for it. */
	public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
		return openMenu(provider, buf -> buf.writeBlockPos(pos));
	}

	/**
	 * A menu already open is replaced without being closed here, unlike Minecraft, which closes it
	 * before opening the new one.
	 */
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null)
			return OptionalInt.empty();
		containerMenu = menu;
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
		extraData.accept(buf);
		Minecraft client = Minecraft.getInstance();
		if (client.player != null && client.player.getUUID().equals(getUUID()))
			client.openMenuScreen(menu.getType(), containerCounter, provider.getDisplayName(), buf);
		return OptionalInt.of(containerCounter);
	}
}

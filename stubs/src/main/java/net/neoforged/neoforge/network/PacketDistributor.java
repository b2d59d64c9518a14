// Stand-in for NeoForge's PacketDistributor: encodes a payload with its codec, decodes it and hands it to the
// registered handler on the other side (the one local client, or the server player it belongs to). The client
// tracks an entity while its world holds a copy of it.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.*;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Routes payloads only between the local client and its integrated server, with no real network.
 */
public final class PacketDistributor {
	private PacketDistributor() {
	}

	/**
	 * Sends nothing without a client player or an integrated server, as on a dedicated-server
	 * connection.
	 */
	public static void sendToServer(CustomPacketPayload payload) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player != null && mc.getSingleplayerServer() != null)
			deliver(payload, PacketFlow.SERVERBOUND, mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID()));
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player != null && mc.player.getUUID().equals(player.getUUID()))
			deliver(payload, PacketFlow.CLIENTBOUND, mc.player);
	}

	public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
		Minecraft mc = Minecraft.getInstance();
		if (entity instanceof ServerPlayer self)
			sendToPlayer(self, payload);
		if (mc.player != null && mc.player.getId() != entity.getId() && mc.level.getEntity(entity.getId()) != null)
			deliver(payload, PacketFlow.CLIENTBOUND, mc.player);
	}

	/**
	 * Only the player matching the local client gets the payload, since sendToPlayer skips
	 * everyone else.
	 */
	public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
		level.players().forEach(p -> sendToPlayer(p, payload));
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(T payload, PacketFlow flow, Player receiver) {
		PayloadRegistrar.Registered<T> registered = (PayloadRegistrar.Registered<T>) PayloadRegistrar.REGISTERED.get(payload.type().id());
		if (registered == null)
			throw new IllegalStateException("Unknown payload " + payload.type().id());
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
		registered.codec().encode(buf, payload);
		Connection connection = new Connection();
		// Decodes and runs the handler at once on the calling thread; NeoForge by default hands it
		// to the receiving side's main thread.
		registered.handler().handle(registered.codec().decode(buf), new IPayloadContext() {
			public PacketFlow flow() {
				return flow;
			}

			public Player player() {
				return receiver;
			}

			public Connection connection() {
				return connection;
			}
		});
	}
}

/*
 * The per-player data lives in an attachment whose NBT form serves both saving and the sync
 * packet. A server-side tick listener sends a player's whole data set to the player and its
 * trackers when the _syncDirty flag is set, then clears the flag. StartTracking sets the flag on
 * the tracked player so that new watchers are caught up. Code that changes a field must call
 * markSyncDirty, or clients keep the old copy. On the client, the handler replaces the attachment
 * of the entity with the matching id.
 */
package net.synevel.pokerelics.network;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.synevel.pokerelics.PokerelicsMod;

/**
 * Per-player variables (the back slot, attunement, relic counters), saved with
 * the player and kept through death. A copy marked dirty is sent on the next
 * player tick to that player and to those tracking it, who draw its worn relic.
 */
@EventBusSubscriber
public class PRVariables {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, PokerelicsMod.MODID);
	/**
	 * serializable makes the attachment save through serializeNBT and deserializeNBT. copyOnDeath
	 * carries it over to the respawned player.
	 */
	public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables",
			() -> AttachmentType.serializable(PlayerVariables::new).copyOnDeath().build());

	/**
	 * These tunables are static and shared by all players. They are not part of PlayerVariables,
	 * so they are neither saved nor synced.
	 */
	public static double max_bulb_cooldown = 400;
	public static double max_glove_cooldown = 300;
	public static double blaze_damage = 4;

	public static void init(FMLCommonSetupEvent event) {
		PokerelicsMod.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC, PlayerVariablesSyncMessage::handleData);
	}

	@SubscribeEvent
	public static void onPlayerTickSyncPlayerVariables(PlayerTickEvent.Post event) {
		// The tick event fires on both sides; the ServerPlayer check limits sending to the server.
		if (event.getEntity() instanceof ServerPlayer player && player.getData(PLAYER_VARIABLES)._syncDirty) {
			// The whole data set is sent each time, not just the fields that changed.
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new PlayerVariablesSyncMessage(player.getId(), player.getData(PLAYER_VARIABLES)));
			player.getData(PLAYER_VARIABLES)._syncDirty = false;
		}
	}

	@SubscribeEvent
	public static void onStartTracking(PlayerEvent.StartTracking event) {
		// The target is the player being watched. Marking it dirty resends its data to every
		// tracker and to itself on its next tick, not only to the new watcher.
		if (event.getTarget() instanceof Player player)
			player.getData(PLAYER_VARIABLES).markSyncDirty();
	}

	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		// New and loaded variables start dirty, so the first tick sends them to the client.
		boolean _syncDirty = true;
		public ItemStack backSlot = ItemStack.EMPTY;
		public ItemStack attuned_item = ItemStack.EMPTY;
		public boolean has_first_relic = false;
		public boolean sent_already = false;
		public double chlorophyll_streak = 0;
		public double texture_timer = 0;
		public double firestreak_counter = 0;
		public double firestreak_chance = 0;

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			CompoundTag nbt = new CompoundTag();
			// saveOptional also writes empty stacks, and parseOptional reads them back as EMPTY.
			nbt.put("backSlot", backSlot.saveOptional(lookupProvider));
			nbt.put("attuned_item", attuned_item.saveOptional(lookupProvider));
			nbt.putBoolean("has_first_relic", has_first_relic);
			nbt.putBoolean("sent_already", sent_already);
			nbt.putDouble("chlorophyll_streak", chlorophyll_streak);
			nbt.putDouble("texture_timer", texture_timer);
			nbt.putDouble("firestreak_counter", firestreak_counter);
			nbt.putDouble("firestreak_chance", firestreak_chance);
			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// Missing keys fall back to defaults: getCompound gives an empty tag, which parses to
			// EMPTY, getBoolean gives false and getDouble gives 0. Saves that lack a key therefore
			// load cleanly.
			backSlot = ItemStack.parseOptional(lookupProvider, nbt.getCompound("backSlot"));
			attuned_item = ItemStack.parseOptional(lookupProvider, nbt.getCompound("attuned_item"));
			has_first_relic = nbt.getBoolean("has_first_relic");
			sent_already = nbt.getBoolean("sent_already");
			chlorophyll_streak = nbt.getDouble("chlorophyll_streak");
			texture_timer = nbt.getDouble("texture_timer");
			firestreak_counter = nbt.getDouble("firestreak_counter");
			firestreak_chance = nbt.getDouble("firestreak_chance");
		}

		/**
		 * The only way to queue a resend besides StartTracking; fields are public, so callers must
		 * remember to call this.
		 */
		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	public record PlayerVariablesSyncMessage(int entityId, PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(PokerelicsMod.id("player_variables_sync"));
		/**
		 * The encoder writes the entity id and then the NBT, and the decoder reads them in the
		 * same order. Swapping either side breaks the packet.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of(
				(buffer, message) -> buffer.writeInt(message.entityId()).writeNbt(message.data().serializeNBT(buffer.registryAccess())),
				buffer -> {
					PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(buffer.readInt(), new PlayerVariables());
					// Registry access is needed to decode the item stacks' components.
					message.data.deserializeNBT(buffer.registryAccess(), buffer.readNbt());
					return message;
				});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			// The message is registered bidirectionally, so serverbound copies reach this handler
			// and are dropped here.
			if (context.flow() == PacketFlow.CLIENTBOUND)
				context.enqueueWork(() -> {
					// If the entity is not loaded in the client's level, the update is dropped.
					// Otherwise the received object replaces the whole attachment.
					if (context.player().level().getEntity(message.entityId()) instanceof Player player)
						player.setData(PLAYER_VARIABLES, message.data());
				});
		}
	}
}

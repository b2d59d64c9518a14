/*
 * Carries one item stack from client to server, where it replaces the player's stored back slot
 * item after creative-mode and item checks; the message is registered with the mod's network
 * helper during common setup.
 */
package net.synevel.pokerelics.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.world.inventory.BackSlot;

// Sent c2s in creative mode to set the back slot item
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record SetBackSlotMessage(ItemStack stack) implements CustomPacketPayload {

	public static final Type<SetBackSlotMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("pokerelics", "set_back_slot"));
	/**
	 * The optional codec lets an empty stack travel, which apply accepts as clearing the slot.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SetBackSlotMessage> STREAM_CODEC = StreamCodec.composite(ItemStack.OPTIONAL_STREAM_CODEC, SetBackSlotMessage::stack, SetBackSlotMessage::new);	@Override
	public Type<SetBackSlotMessage> type() {
		return TYPE;
	}


	public static void handleData(final SetBackSlotMessage message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;

		// The change is queued onto the main thread; any exception it throws disconnects the
		// sender with that exception's message.
		context.enqueueWork(() -> apply(context.player(), message.stack))
				.exceptionally(e -> {
					context.connection().disconnect(Component.literal(e.getMessage()));
					return null;
				});
	}

	/**
	 * Only instabuild players may set the slot, and only with an empty stack or one matching
	 * BackSlot.RELICS; anything else is silently dropped.
	 */
	private static void apply(Player player, ItemStack stack) {
		if (player == null || !player.getAbilities().instabuild)
			return;
		if (!stack.isEmpty() && !stack.is(BackSlot.RELICS))
			return;

		var vars = player.getData(PRVariables.PLAYER_VARIABLES);
		// The copy keeps the stored item separate from the decoded stack, and markSyncDirty flags
		// the variables for syncing.
		vars.backSlot = stack.copy();
		vars.markSyncDirty();
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		PokerelicsMod.addNetworkMessage(SetBackSlotMessage.TYPE, SetBackSlotMessage.STREAM_CODEC, SetBackSlotMessage::handleData);	}
}

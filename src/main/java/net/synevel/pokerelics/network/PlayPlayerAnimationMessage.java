/*
 * A clientbound payload that is queued through addNetworkMessage at common setup. On arrival, the
 * client handler writes the animation request into the target entity's persistent data under fixed
 * keys. Those keys are the only thing the message leaves behind.
 */
package net.synevel.pokerelics.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.synevel.pokerelics.PokerelicsMod;

// Sent s2c to play (or, with an empty animation, reset) a player animation on an entity
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record PlayPlayerAnimationMessage(int entityId, String animation, boolean override, boolean firstPerson) implements CustomPacketPayload {

	public static final Type<PlayPlayerAnimationMessage> TYPE = new Type<>(PokerelicsMod.id("play_player_animation"));
	/**
	 * Field order in the encoder must match the decoder's reads: int, string, boolean, boolean.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PlayPlayerAnimationMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.entityId);
		buffer.writeUtf(message.animation);
		buffer.writeBoolean(message.override);
		buffer.writeBoolean(message.firstPerson);
	}, buffer -> new PlayPlayerAnimationMessage(buffer.readInt(), buffer.readUtf(), buffer.readBoolean(), buffer.readBoolean()));

	@Override
	public Type<PlayPlayerAnimationMessage> type() {
		return TYPE;
	}

	public static void handleData(final PlayPlayerAnimationMessage message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.CLIENTBOUND)
			return;
		context.enqueueWork(() -> {
			// A null entity means the id is not loaded on this client, and the message is ignored.
			Entity entity = context.player().level().getEntity(message.entityId);
			if (entity == null)
				return;
			CompoundTag data = entity.getPersistentData();
			// An empty animation clears the current animation and its progress and sets the reset
			// flag. OverrideCurrentAnimation is left as it was.
			if (message.animation.isEmpty()) {
				data.remove("PlayerCurrentAnimation");
				data.remove("PlayerAnimationProgress");
				data.putBoolean("ResetPlayerAnimation", true);
			} else {
				data.putString("PlayerCurrentAnimation", message.animation);
				data.putBoolean("OverrideCurrentAnimation", message.override);
			}
			// Written in both branches, so a reset also updates the first-person flag.
			data.putBoolean("FirstPersonAnimation", message.firstPerson);
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		PokerelicsMod.addNetworkMessage(TYPE, STREAM_CODEC, PlayPlayerAnimationMessage::handleData);
	}
}

/*
 * Entry point for the mod: the constructor sets up game rules, attaches every deferred registry
 * and the player attachment types to the mod bus, registers the client config, and adds three
 * mod-bus listeners. Other classes queue network payloads through addNetworkMessage, which stores
 * each codec and handler in MESSAGES. When the payload-handler event fires, registerNetworking
 * registers every queued message as bidirectional and then closes the map. Any later
 * addNetworkMessage call throws, so messages must be queued before that event.
 */
package net.synevel.pokerelics;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.synevel.pokerelics.item.inventory.MultiquiverInventoryCapability;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRBlockEntities;
import net.synevel.pokerelics.registry.PRBlocks;
import net.synevel.pokerelics.registry.PREntities;
import net.synevel.pokerelics.registry.PRGameRules;
import net.synevel.pokerelics.registry.PRItems;
import net.synevel.pokerelics.registry.PRMenus;
import net.synevel.pokerelics.registry.PRMobEffects;
import net.synevel.pokerelics.registry.PRParticleTypes;
import net.synevel.pokerelics.registry.PRStructures;
import net.synevel.pokerelics.registry.PRelics;

@Mod(PokerelicsMod.MODID)
public class PokerelicsMod {
	public static final String MODID = "pokerelics";
	public static final Logger LOGGER = LoggerFactory.getLogger(PokerelicsMod.class);

	public PokerelicsMod(IEventBus modBus, ModContainer container) {
		// Game rules are not a deferred registry, so they are registered directly here. This sets
		// AUTO_ATTUNE as soon as the mod is constructed.
		PRGameRules.register();
		// Each DeferredRegister only creates its entries once it is attached to the mod bus and
		// the bus fires the registry events.
		PRBlocks.REGISTRY.register(modBus);
		PRItems.REGISTRY.register(modBus);
		PRelics.REGISTRY.register(modBus);
		PRBlockEntities.REGISTRY.register(modBus);
		PREntities.REGISTRY.register(modBus);
		PRMobEffects.REGISTRY.register(modBus);
		PRParticleTypes.REGISTRY.register(modBus);
		PRMenus.REGISTRY.register(modBus);
		PRStructures.REGISTRY.register(modBus);
		PRVariables.ATTACHMENT_TYPES.register(modBus);
		container.registerConfig(ModConfig.Type.CLIENT, PRConfig.CLIENT_SPEC);
		// PRVariables::init has no @SubscribeEvent, so this listener is the only place it is
		// hooked up. It queues the player-variables sync message.
		modBus.addListener(PRVariables::init);
		modBus.addListener(PokerelicsMod::registerCapabilities);
		modBus.addListener(PokerelicsMod::registerNetworking);
	}

	/**
	 * Builds a location in the mod namespace; for example, id("active") gives pokerelics:active.
	 */
	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath(MODID, path);
	}

	private static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Each capability query on a Multiquiver stack wraps that stack in a new
		// MultiquiverInventoryCapability. The context argument is ignored.
		event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) -> new MultiquiverInventoryCapability(stack),
				PRelics.MULTIQUIVER.get());
	}

	// ─── Networking ─────────────────────────────────────────────────────────
	// Messages are collected during common setup and registered together
	// when NeoForge asks for payload handlers.

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
			IPayloadHandler<T> handler) {
	}

	/**
	 * Keyed by payload type, so queuing the same type twice keeps only the later codec and
	 * handler. HashMap iteration order is unspecified, so registration order need not match the
	 * order of the calls.
	 */
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();
	private static boolean networkingRegistered = false;

	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		// Once registerNetworking has run, a new entry could never reach the registrar, so adding
		// one is refused.
		if (networkingRegistered)
			throw new IllegalStateException("Cannot register new network messages after networking has been registered");
		MESSAGES.put(type, new NetworkMessage<>(codec, handler));
	}

	private static void registerNetworking(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar(MODID);
		MESSAGES.forEach((type, message) -> register(registrar, type, message));
		// Set only after every queued message has been handed to the registrar.
		networkingRegistered = true;
	}

	/**
	 * The map loses the link between a key's payload type and its message's type. The cast holds
	 * because addNetworkMessage's signature ties the two to the same T.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void register(PayloadRegistrar registrar, CustomPacketPayload.Type<?> type,
			NetworkMessage<T> message) {
		// Bidirectional registration accepts the payload in either direction, so each handler
		// checks the flow itself. PRVariables' sync handler, for example, ignores anything that is
		// not clientbound.
		registrar.playBidirectional((CustomPacketPayload.Type<T>) type, message.codec(), message.handler());
	}
}

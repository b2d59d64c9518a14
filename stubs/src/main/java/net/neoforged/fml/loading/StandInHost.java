// Stand-in for the NeoForge loader and the game's start: loads the mod as NeoForge does, opens a world with one
// operator player (and the client that plays it), then reads typed commands and prints what the player is told.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;

import mezz.jei.api.*;
import mezz.jei.library.load.registration.RecipeRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.*;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;

public final class StandInHost {
	public static final String PLAYER_NAME = "Dev";
	private static StandInHost instance;
	public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
	public final ModContainer container;
	public final RecipeRegistration jei = new RecipeRegistration();
	public final MinecraftServer server;
	public final ServerLevel level;
	public final ServerPlayer player;

	/** The loaded game; the first call loads the mod and opens the world. */
	public static synchronized StandInHost get() {
		if (instance == null)
			instance = new StandInHost();
		return instance;
	}

	private StandInHost() {
		try {
			for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityType.class, MobEffects.class, ParticleTypes.class, SoundEvents.class, ItemTags.class, NeoForgeRegistries.class))
				Class.forName(vanilla.getName());
			List<Class<?>> classes = modClasses();
			Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
			container = new ModContainer(modClass.getAnnotation(Mod.class).value());
			// Only an (IEventBus, ModContainer) constructor is looked up; NeoForge also accepts
			// other parameter sets, such as none or one with Dist.
			modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
			// Subscribes each class whatever its value() dists; NeoForge skips a class not meant
			// for the running side.
			for (Class<?> c : classes)
				if (c.isAnnotationPresent(EventBusSubscriber.class))
					subscribe(c);
			List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRY.values());
			registries.sort((a, b) -> Integer.compare(rank(a), rank(b)));
			for (Registry<?> r : registries)
				modBus.post(new RegisterEvent(r));
			for (Event e : List.of(new EntityAttributeCreationEvent(), new RegisterSpawnPlacementsEvent(), new RegisterCapabilitiesEvent(),
					new FMLCommonSetupEvent(), new RegisterPayloadHandlersEvent(), new EntityRenderersEvent.RegisterLayerDefinitions(),
					new EntityRenderersEvent.RegisterRenderers(), new RegisterParticleProvidersEvent(), new RegisterMenuScreensEvent(),
					new RegisterItemDecorationsEvent(), new RegisterClientExtensionsEvent(), new EntityRenderersEvent.AddLayers(), new FMLClientSetupEvent()))
				modBus.post(e);
			for (Class<?> c : classes)
				if (c.isAnnotationPresent(JeiPlugin.class))
					((IModPlugin) c.getConstructor().newInstance()).registerRecipes(jei);
			loadTags();
			server = new MinecraftServer(registryAccess());
			NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Loading the mod failed", e);
		}
		level = server.overworld();
		for (int x = -16; x <= 16; x++)
			for (int z = -16; z <= 16; z++)
				level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 2);
		// Hashes the bare name; an offline-mode server hashes "OfflinePlayer:" plus the name,
		// giving another UUID.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes()), PLAYER_NAME);
		player = new ServerPlayer(server, level, profile);
		player.moveTo(0.5, 64, 0.5);
		server.getPlayerList().op(profile.getId());
		server.getPlayerList().placeNewPlayer(player);
		ClientLevel clientLevel = new ClientLevel(level.getLevelData(), server.registryAccess());
		LocalPlayer local = new LocalPlayer(clientLevel, profile);
		local.setId(player.getId());
		Minecraft.getInstance().join(server, clientLevel, local);
	}

	private static int rank(Registry<?> r) {
		return r == BuiltInRegistries.BLOCK ? 0 : r == BuiltInRegistries.ITEM ? 1 : 2;
	}

	/** Every class beside the mod's META-INF/neoforge.mods.toml. */
	private static List<Class<?>> modClasses() throws ReflectiveOperationException {
		List<Class<?>> out = new ArrayList<>();
		try {
			URL toml = StandInHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
			Path root = Path.of(toml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
					String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
					out.add(Class.forName(name.substring(0, name.length() - 6), false, StandInHost.class.getClassLoader()));
				}
			}
		} catch (java.io.IOException | java.net.URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** Each static @SubscribeEvent method goes on the bus its class names, as NeoForge before 21.1.181 does. */
	@SuppressWarnings("unchecked")
	private void subscribe(Class<?> c) {
		for (Method m : c.getDeclaredMethods()) {
			if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers()))
				continue;
			Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
			// Every listener gets NORMAL priority and no cancelled events; NeoForge reads priority
			// and receiveCanceled from @SubscribeEvent.
			m.setAccessible(true);
			(c.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).addListener(EventPriority.NORMAL, false, type, e -> {
				try {
					m.invoke(null, e);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex.getCause() != null ? ex.getCause() : ex);
				}
			});
		}
	}

	private static RegistryAccess registryAccess() {
		RegistryAccess access = new RegistryAccess();
		Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
		// Only five vanilla damage types exist here, all with exhaustion 0.1; the game loads its
		// full set from data.
		for (String vanilla : List.of("generic", "fall", "player_attack", "mob_attack", "arrow"))
			damageTypes.register(ResourceLocation.withDefaultNamespace(vanilla), new DamageType(vanilla, 0.1F));
		ResourceManager.listJson("data", "damage_type").forEach((id, json) -> damageTypes.register(id,
				new DamageType(json.getAsJsonObject().get("message_id").getAsString(), json.getAsJsonObject().get("exhaustion").getAsFloat())));
		access.add(damageTypes);
		return access;
	}

	private static void loadTags() {
		// Only item tags are loaded; the game also loads tags for blocks, entity types and other
		// registries.
		var json = ResourceManager.listJson("data", "tags/item");
		json.keySet().forEach(id -> TagKey.CONTENTS.put(ItemTags.create(id), resolve(id, json, new HashSet<>())));
	}

	private static Set<Object> resolve(ResourceLocation id, java.util.Map<ResourceLocation, JsonElement> json, Set<ResourceLocation> seen) {
		Set<Object> items = new HashSet<>();
		if (!seen.add(id) || !json.containsKey(id))
			throw new IllegalStateException("Missing or cyclic tag reference: #" + id);
		for (JsonElement v : json.get(id).getAsJsonObject().getAsJsonArray("values")) {
			// Each entry must be a string; the game also accepts an object with id and required,
			// skipping an absent optional one.
			String ref = v.getAsString();
			if (ref.startsWith("#")) {
				items.addAll(resolve(ResourceLocation.parse(ref.substring(1)), json, seen));
				continue;
			}
			Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(ref));
			// An unknown item throws here; the game logs it and leaves the tag out.
			if (item == null)
				throw new IllegalStateException("Tag " + id + " names a missing item: " + ref);
			items.add(item);
		}
		return items;
	}

	/** Runs game ticks. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tickServer();
	}

	/** Types a command as the operator player, then lets one tick pass; returns what the player was told. */
	public List<String> type(String line) {
		int seen = player.messages.size();
		server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
		tick(1);
		return player.messages.subList(seen, player.messages.size()).stream()
				.map(m -> (m.actionBar() ? "[action bar] " : "[chat] ") + m.text().getString()).toList();
	}

	public static void main(String[] args) throws java.io.IOException {
		StandInHost host = get();
		System.out.println("Pokerelics loaded; " + PLAYER_NAME + " (operator) is in the world. Type commands, 'quit' to leave.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		Screen shown = null;
		for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
			if (line.isBlank())
				continue;
			host.type(line.strip()).forEach(System.out::println);
			Screen screen = Minecraft.getInstance().screen;
			if (screen != null && screen != shown)
				System.out.println("[screen] " + screen.getTitle().getString());
			shown = screen;
		}
	}
}

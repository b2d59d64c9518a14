// Stand-in for NeoForge's RegisterParticleProvidersEvent: the particle providers per type, kept in a static stand-in registry.
package net.neoforged.neoforge.client.event;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
	/** Stand-in registry: the provider of each particle type. */
	public static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new LinkedHashMap<>();

	/** The sprite set holds one sprite named after the particle type. */
	public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
		TextureAtlasSprite sprite = new TextureAtlasSprite(BuiltInRegistries.PARTICLE_TYPE.getKey(type));
		PROVIDERS.put(type, registration.create(random -> sprite));
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public static <T extends ParticleOptions> ParticleProvider<T> provider(ParticleType<T> type) {
		return (ParticleProvider<T>) PROVIDERS.get(type);
	}
}

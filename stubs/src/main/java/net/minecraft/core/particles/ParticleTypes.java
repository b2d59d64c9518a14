// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod names.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
	public static final SimpleParticleType SPLASH = register("splash");
	public static final SimpleParticleType BUBBLE = register("bubble");
	public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
	public static final SimpleParticleType GUST = register("gust");
	/**
	 * Registered under small_gust, the id of Minecraft's SMALL_GUST; Minecraft's
	 * GUST_EMITTER_SMALL uses gust_emitter_small.
	 */
	public static final SimpleParticleType GUST_EMITTER_SMALL = register("small_gust");
	public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");
	public static final SimpleParticleType SMALL_FLAME = register("small_flame");
	public static final SimpleParticleType LARGE_SMOKE = register("large_smoke");

	private ParticleTypes() {
	}

	private static SimpleParticleType register(String id) {
		return BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace(id), new SimpleParticleType(false));
	}
}

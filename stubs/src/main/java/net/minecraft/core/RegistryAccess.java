// Stand-in for Minecraft's RegistryAccess: the registries a world sees, built-in and data-driven.
package net.minecraft.core;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class RegistryAccess implements HolderLookup.Provider {
	private final Map<ResourceLocation, Registry<?>> data = new HashMap<>();

	public <T> void add(Registry<T> registry) {
		data.put(registry.key().location(), registry);
	}

	@SuppressWarnings("unchecked")
	public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		Registry<?> r = data.containsKey(key.location()) ? data.get(key.location()) : BuiltInRegistries.REGISTRY.get(key.location());
		if (r == null)
			throw new IllegalStateException("Missing registry: " + key.location());
		return (Registry<T>) r;
	}
}

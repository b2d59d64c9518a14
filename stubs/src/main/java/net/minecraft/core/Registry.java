// Stand-in for Minecraft's Registry: ids mapped to values, in registration order.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	/**
	 * This registry never freezes, so registering works at any time, unlike Minecraft's.
	 */
	public <V extends T> V register(ResourceLocation id, V value) {
		if (byId.containsKey(id))
			throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
		byId.put(id, value);
		ids.put(value, id);
		return value;
	}

	public T get(ResourceLocation id) {
		return byId.get(id);
	}

	public ResourceLocation getKey(T value) {
		return ids.get(value);
	}

	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(id);
	}

	public Set<ResourceLocation> keySet() {
		return byId.keySet();
	}

	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) {
		T value = byId.get(k.location());
		// A new holder is built on each call; Minecraft keeps one holder per entry.
		return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(k, value));
	}

	public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> k) {
		return getHolder(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + k.location()));
	}

	public Holder.Reference<T> wrapAsHolder(T value) {
		return new Holder.Reference<>(ResourceKey.create(key, getKey(value)), value);
	}
}

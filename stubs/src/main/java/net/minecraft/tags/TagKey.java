// Stand-in for Minecraft's TagKey: a named set of registry entries, filled from data/*/tags.
package net.minecraft.tags;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
	/** Loaded tag contents by tag key, filled by the host when data loads. */
	public static final Map<TagKey<?>, Set<Object>> CONTENTS = new HashMap<>();

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	public boolean contains(T value) {
		return CONTENTS.getOrDefault(this, new HashSet<>()).contains(value);
	}
}

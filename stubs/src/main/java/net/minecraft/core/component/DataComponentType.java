// Stand-in for Minecraft's DataComponentType: a typed item data key, with how it is saved (null: not saved).
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;

public final class DataComponentType<T> {
	private final String name;
	final Codec<T> codec;

	public DataComponentType(String name, Codec<T> codec) {
		this.name = name;
		this.codec = codec;
	}

	public String name() {
		return name;
	}

	public Codec<T> codec() {
		return codec;
	}

	/** How a value is written to and read from an item's saved components. */
	public interface Codec<T> {
		void save(CompoundTag tag, String key, T value);

		T load(CompoundTag tag, String key);
	}
}

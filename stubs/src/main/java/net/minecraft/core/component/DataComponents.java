// Stand-in for Minecraft's DataComponents: the item data components the mod reads and writes.
package net.minecraft.core.component;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.*;

public final class DataComponents {
	public static final Map<String, DataComponentType<?>> BY_NAME = new HashMap<>();
	public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", new DataComponentType.Codec<>() {
		public void save(CompoundTag tag, String key, CustomData value) {
			tag.put(key, value.copyTag());
		}

		public CustomData load(CompoundTag tag, String key) {
			return CustomData.of(tag.getCompound(key));
		}
	});
	public static final DataComponentType<Integer> DAMAGE = register("damage", new DataComponentType.Codec<>() {
		public void save(CompoundTag tag, String key, Integer value) {
			tag.putInt(key, value);
		}

		public Integer load(CompoundTag tag, String key) {
			return tag.getInt(key);
		}
	});
	public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", new DataComponentType.Codec<>() {
		public void save(CompoundTag tag, String key, ItemContainerContents value) {
			tag.put(key, value.save());
		}

		public ItemContainerContents load(CompoundTag tag, String key) {
			return ItemContainerContents.load(tag.getList(key, CompoundTag.TAG_COMPOUND));
		}
	});
	/**
	 * These are registered without a codec here, whereas Minecraft gives each of them a persistent
	 * codec.
	 */
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", null);
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", null);
	public static final DataComponentType<Rarity> RARITY = register("rarity", null);
	/**
	 * Boolean here; Minecraft types this component as Unit, present or absent.
	 */
	public static final DataComponentType<Boolean> FIRE_RESISTANT = register("fire_resistant", null);
	public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", null);

	private DataComponents() {
	}

	private static <T> DataComponentType<T> register(String name, DataComponentType.Codec<T> codec) {
		DataComponentType<T> type = new DataComponentType<>(name, codec);
		BY_NAME.put(name, type);
		return type;
	}
}

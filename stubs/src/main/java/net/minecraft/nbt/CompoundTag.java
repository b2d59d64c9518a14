// Stand-in for Minecraft's CompoundTag: named values in a map (numbers, strings, UUIDs and nested tags).
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.*;

public class CompoundTag implements Tag {
	private final Map<String, Serializable> tags = new LinkedHashMap<>();

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public boolean contains(String key, int type) {
		Object v = tags.get(key);
		return switch (type) {
			case TAG_STRING -> v instanceof String;
			case TAG_LIST -> v instanceof ListTag;
			case TAG_COMPOUND -> v instanceof CompoundTag;
			// Any number matches any other type id here; Minecraft needs the exact id, or 99 for
			// any number.
			default -> v instanceof Number;
		};
	}

	public void remove(String key) {
		tags.remove(key);
	}

	public Tag put(String key, Tag tag) {
		// Returns the tag just put; Minecraft returns the one it replaced, or null.
		tags.put(key, tag);
		return tag;
	}

	public void putInt(String key, int v) {
		tags.put(key, v);
	}

	public void putLong(String key, long v) {
		tags.put(key, v);
	}

	public void putFloat(String key, float v) {
		tags.put(key, v);
	}

	public void putDouble(String key, double v) {
		tags.put(key, v);
	}

	public void putBoolean(String key, boolean v) {
		tags.put(key, (byte) (v ? 1 : 0));
	}

	public void putString(String key, String v) {
		tags.put(key, v);
	}

	public void putUUID(String key, UUID v) {
		// Kept as a UUID object here; Minecraft stores a four-int array.
		tags.put(key, v);
	}

	public Tag get(String key) {
		return tags.get(key) instanceof Tag t ? t : null;
	}

	private Number number(String key) {
		return tags.get(key) instanceof Number n ? n : 0;
	}

	public int getInt(String key) {
		return number(key).intValue();
	}

	public long getLong(String key) {
		return number(key).longValue();
	}

	public float getFloat(String key) {
		return number(key).floatValue();
	}

	public double getDouble(String key) {
		return number(key).doubleValue();
	}

	public boolean getBoolean(String key) {
		return number(key).byteValue() != 0;
	}

	public String getString(String key) {
		return tags.get(key) instanceof String s ? s : "";
	}

	public boolean hasUUID(String key) {
		return tags.get(key) instanceof UUID;
	}

	public UUID getUUID(String key) {
		return (UUID) tags.get(key);
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public ListTag getList(String key, int type) {
		return tags.get(key) instanceof ListTag l ? l : new ListTag();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v instanceof Tag t ? t.copy() : v));
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}

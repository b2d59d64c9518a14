// Stand-in for NeoForge's ModConfigSpec: config values with defaults, set in memory.
package net.neoforged.neoforge.common;

import java.util.*;

import net.neoforged.fml.config.IConfigSpec;

/**
 * Collects dotted-path boolean values whose reads fall back to their defaults.
 */
public class ModConfigSpec implements IConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}


	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		/**
		 * Drops the comment, which NeoForge keeps for the config file.
		 */
		public Builder comment(String comment) {
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			BooleanValue v = new BooleanValue(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, defaultValue);
			values.add(v);
			return v;
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(List.copyOf(values));
		}
	}

	public static class ConfigValue<T> {
		private final String path;
		private final T defaultValue;
		private T value;

		ConfigValue(String path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
		}

		public String getPath() {
			return path;
		}

		/**
		 * NeoForge throws IllegalStateException when a value is read before its config is loaded;
		 * this stub returns the default instead.
		 */
		public T get() {
			return value != null ? value : defaultValue;
		}

		public void set(T value) {
			this.value = value;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String path, boolean defaultValue) {
			super(path, defaultValue);
		}
	}
}

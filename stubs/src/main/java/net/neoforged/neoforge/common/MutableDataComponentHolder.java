// Stand-in for NeoForge's MutableDataComponentHolder: something with readable and writable data components.
package net.neoforged.neoforge.common;

import net.minecraft.core.component.DataComponentType;

public interface MutableDataComponentHolder {
	<T> T get(DataComponentType<? extends T> type);

	<T> T getOrDefault(DataComponentType<? extends T> type, T fallback);

	<T> T set(DataComponentType<? super T> type, T value);
}

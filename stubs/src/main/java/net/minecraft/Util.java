// Stand-in for Minecraft's Util: memoisation.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class Util {
	private Util() {
	}

	public static <T, R> Function<T, R> memoize(Function<T, R> f) {
		Map<T, R> cache = new ConcurrentHashMap<>();
		return t -> cache.computeIfAbsent(t, f);
	}
}

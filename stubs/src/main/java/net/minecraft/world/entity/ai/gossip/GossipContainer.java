// Stand-in for Minecraft's GossipContainer: gossip values per player and type.
package net.minecraft.world.entity.ai.gossip;

import java.util.*;
import java.util.function.Predicate;

public class GossipContainer {
	private final Map<UUID, Map<GossipType, Integer>> gossips = new HashMap<>();

	public void add(UUID target, GossipType type, int value) {
		gossips.computeIfAbsent(target, k -> new EnumMap<>(GossipType.class)).merge(type, value, (a, b) -> Math.min(a + b, type.max));
	}

	public void remove(UUID target, GossipType type) {
		Map<GossipType, Integer> m = gossips.get(target);
		if (m != null)
			m.remove(type);
	}

	public int get(UUID target, GossipType type) {
		return gossips.getOrDefault(target, Map.of()).getOrDefault(type, 0);
	}

	public int getReputation(UUID target, Predicate<GossipType> filter) {
		int sum = 0;
		for (Map.Entry<GossipType, Integer> e : gossips.getOrDefault(target, Map.of()).entrySet())
			if (filter.test(e.getKey()))
				sum += e.getValue() * e.getKey().weight;
		return sum;
	}
}

// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
	private final Map<Item, Integer> ends = new HashMap<>();
	private int tickCount;

	public void addCooldown(Item item, int ticks) {
		ends.put(item, tickCount + ticks);
	}

	public boolean isOnCooldown(Item item) {
		return getRemaining(item) > 0;
	}

	/** Ticks left on the item's cooldown (stand-in accessor). */
	public int getRemaining(Item item) {
		return Math.max(0, ends.getOrDefault(item, 0) - tickCount);
	}

	public void tick() {
		tickCount++;
		ends.values().removeIf(end -> end <= tickCount);
	}
}

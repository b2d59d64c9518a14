// Stand-in for Minecraft's PlayerAdvancements: one player's progress per advancement.
package net.minecraft.server;

import java.util.*;

import net.minecraft.advancements.*;

public class PlayerAdvancements {
	private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

	public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
		return progress.computeIfAbsent(holder, h -> new AdvancementProgress(h.value()));
	}

	/**
	 * Only records progress, without vanilla's rewards and completion message.
	 */
	public boolean award(AdvancementHolder holder, String criterion) {
		return getOrStartProgress(holder).grantProgress(criterion);
	}
}

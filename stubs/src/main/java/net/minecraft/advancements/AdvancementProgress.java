// Stand-in for Minecraft's AdvancementProgress: which criteria a player has.
package net.minecraft.advancements;

import java.util.*;

public class AdvancementProgress {
	private final Advancement advancement;
	private final Set<String> obtained = new LinkedHashSet<>();

	public AdvancementProgress(Advancement advancement) {
		this.advancement = advancement;
	}

	public boolean isDone() {
		return advancement.requirements().stream().allMatch(group -> group.stream().anyMatch(obtained::contains));
	}

	public boolean grantProgress(String criterion) {
		return advancement.criteria().contains(criterion) && obtained.add(criterion);
	}

	public Iterable<String> getRemainingCriteria() {
		return advancement.criteria().stream().filter(c -> !obtained.contains(c)).toList();
	}

}

// Stand-in for Minecraft's GoalSelector: runs the usable goals by priority, one per control flag.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();
	private final Map<Goal.Flag, WrappedGoal> locked = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		// Kept sorted by priority; Minecraft keeps insertion order, so a weaker goal added earlier
		// may start and be displaced in the same tick.
		goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
	}


	public void tick() {
		for (WrappedGoal g : goals)
			if (g.running && !g.goal.canContinueToUse())
				g.stop();
		locked.values().removeIf(g -> !g.running);
		for (WrappedGoal g : goals) {
			if (g.running || !g.goal.getFlags().stream().allMatch(f -> !locked.containsKey(f) || locked.get(f).canBeReplacedBy(g)) || !g.goal.canUse())
				continue;
			for (Goal.Flag f : g.goal.getFlags()) {
				WrappedGoal old = locked.put(f, g);
				if (old != null && old.running)
					old.stop();
			}
			g.running = true;
			g.goal.start();
		}
		for (WrappedGoal g : goals)
			if (g.running)
				g.goal.tick();
	}

	public static class WrappedGoal {
		final int priority;
		final Goal goal;
		boolean running;

		WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		public Goal getGoal() {
			return goal;
		}

		boolean canBeReplacedBy(WrappedGoal other) {
			return goal.isInterruptable() && other.priority < priority;
		}

		void stop() {
			running = false;
			goal.stop();
		}
	}
}

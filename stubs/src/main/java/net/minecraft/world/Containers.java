// Stand-in for Minecraft's Containers: spilling items into the world.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
	private Containers() {
	}

	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		// One centred copy; vanilla splits and scatters stacks.
		if (!stack.isEmpty())
			level.addFreshEntity(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.copy()));
	}
}

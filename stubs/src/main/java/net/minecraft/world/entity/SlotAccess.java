// Stand-in for Minecraft's SlotAccess: a readable, writable item place (such as the carried stack).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
	ItemStack get();

	boolean set(ItemStack stack);
}

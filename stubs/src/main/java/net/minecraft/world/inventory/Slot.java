// Stand-in for Minecraft's Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	public final int x, y;
	public int index;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() {
		return container.getItem(slot);
	}


	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		setChanged();
	}

	public void setChanged() {
		container.setChanged();
	}

	public boolean mayPlace(ItemStack stack) {
		return true;
	}

	public boolean mayPickup(Player player) {
		return true;
	}

	public boolean allowModification(Player player) {
		return mayPickup(player) && mayPlace(getItem());
	}

	public int getMaxStackSize() {
		return container.getMaxStackSize();
	}

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(getMaxStackSize(), stack.getMaxStackSize());
	}

	/** Puts as much of the stack in as fits; returns what is left. */
	public ItemStack safeInsert(ItemStack stack) {
		if (stack.isEmpty() || !mayPlace(stack))
			return stack;
		ItemStack here = getItem();
		int n = Math.min(stack.getCount(), getMaxStackSize(stack) - here.getCount());
		if (n <= 0)
			return stack;
		if (here.isEmpty())
			set(stack.split(n));
		else if (ItemStack.isSameItemSameComponents(here, stack)) {
			stack.shrink(n);
			here.grow(n);
			set(here);
		}
		return stack;
	}
}

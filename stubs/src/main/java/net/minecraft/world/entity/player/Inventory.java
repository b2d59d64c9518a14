// Stand-in for Minecraft's Inventory: 36 main slots, 4 armour, the offhand and the selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
	public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	public final Player player;
	public int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	public ItemStack getSelected() {
		return items.get(selected);
	}

	/** Merges into matching stacks, then free slots; shrinks the stack by what fit. */
	public boolean add(ItemStack stack) {
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
			for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
				ItemStack here = items.get(i);
				if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
					int n = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
					here.grow(n);
					stack.shrink(n);
				} else if (pass == 1 && here.isEmpty()) {
					// This stub moves the whole remainder into one empty slot, even past the max
					// stack size, while Minecraft fills each slot up to one full stack.
					items.set(i, stack.split(stack.getCount()));
				}
			}
		return stack.isEmpty();
	}

	public void tick() {
		for (int i = 0; i < getContainerSize(); i++)
			getItem(i).inventoryTick(player.level(), player, i, i == selected);
	}

	private NonNullList<ItemStack> part(int slot) {
		return slot < 36 ? items : slot < 40 ? armor : offhand;
	}

	private int index(int slot) {
		return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
	}

	@Override
	public int getContainerSize() {
		return 41;
	}

	@Override
	public boolean isEmpty() {
		for (int i = 0; i < getContainerSize(); i++)
			if (!getItem(i).isEmpty())
				return false;
		return true;
	}

	@Override
	public ItemStack getItem(int slot) {
		return part(slot).get(index(slot));
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		return getItem(slot).split(count);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack old = getItem(slot);
		setItem(slot, ItemStack.EMPTY);
		return old;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		part(slot).set(index(slot), stack);
	}

	@Override
	public void setChanged() {
	}

	@Override
	public boolean stillValid(Player player) {
		// Always true in this stub, while Minecraft returns false once the owner is removed or the
		// player is too far away.
		return true;
	}

	@Override
	public void clearContent() {
		for (int i = 0; i < getContainerSize(); i++)
			setItem(i, ItemStack.EMPTY);
	}
}

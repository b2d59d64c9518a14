// Stand-in for Minecraft's ItemContainerContents: the immutable stacks an item carries.
package net.minecraft.world.item.component;

import java.util.*;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
	private final List<ItemStack> items;

	private ItemContainerContents(List<ItemStack> items) {
		this.items = items;
	}

	public static ItemContainerContents fromItems(List<ItemStack> stacks) {
		List<ItemStack> copy = new ArrayList<>();
		stacks.forEach(s -> copy.add(s.copy()));
		return new ItemContainerContents(copy);
	}

	public int getSlots() {
		return items.size();
	}

	public ItemStack getStackInSlot(int slot) {
		// An index past the end gives EMPTY here; NeoForge's version throws for any slot outside
		// the list instead.
		return slot < items.size() ? items.get(slot).copy() : ItemStack.EMPTY;
	}


	public ListTag save() {
		ListTag list = new ListTag();
		items.forEach(s -> list.add(s.saveOptional(null)));
		return list;
	}

	public static ItemContainerContents load(ListTag list) {
		List<ItemStack> stacks = new ArrayList<>();
		for (int i = 0; i < list.size(); i++)
			stacks.add(ItemStack.parseOptional(null, list.getCompound(i)));
		return new ItemContainerContents(stacks);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size())
			return false;
		for (int i = 0; i < items.size(); i++)
			if (!ItemStack.matches(items.get(i), c.items.get(i)))
				return false;
		return true;
	}

	@Override
	public int hashCode() {
		return items.size();
	}
}

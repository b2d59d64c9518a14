// Stand-in for NeoForge's ComponentItemHandler: item slots kept in a container data component of a stack.
package net.neoforged.neoforge.items;

import java.util.*;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.common.MutableDataComponentHolder;

/**
 * Reads and rewrites the stack's container component slot by slot, rebuilding the whole contents
 * on each write.
 */
public class ComponentItemHandler implements IItemHandlerModifiable {
	protected final MutableDataComponentHolder parent;
	protected final DataComponentType<ItemContainerContents> component;
	protected final int size;

	public ComponentItemHandler(MutableDataComponentHolder parent, DataComponentType<ItemContainerContents> component, int size) {
		this.parent = parent;
		this.component = component;
		this.size = size;
	}

	@Override
	public int getSlots() {
		return size;
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return parent.getOrDefault(component, ItemContainerContents.EMPTY).getStackInSlot(slot);
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		if (!isItemValid(slot, stack))
			throw new RuntimeException("Invalid stack " + stack + " for slot " + slot);
		ItemContainerContents contents = parent.getOrDefault(component, ItemContainerContents.EMPTY);
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < Math.max(size, contents.getSlots()); i++)
			items.add(i == slot ? stack : contents.getStackInSlot(i));
		parent.set(component, ItemContainerContents.fromItems(items));
	}

	@Override
	public int getSlotLimit(int slot) {
		return 64;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		// Accepts every stack; NeoForge rejects items that cannot fit inside container items, such
		// as shulker boxes.
		return true;
	}
}

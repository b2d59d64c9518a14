/*
 * Exposes a quiver stack's contents as a one-slot item handler stored in the container data
 * component, accepting arrows up to MultiquiverItem.CAPACITY.
 */
package net.synevel.pokerelics.item.inventory;

import javax.annotation.Nonnull;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.MutableDataComponentHolder;
import net.neoforged.neoforge.items.ComponentItemHandler;
import net.synevel.pokerelics.item.MultiquiverItem;

public class MultiquiverInventoryCapability extends ComponentItemHandler {
	public MultiquiverInventoryCapability(MutableDataComponentHolder parent) {
		super(parent, DataComponents.CONTAINER, 1);
	}

	@Override
	public int getSlotLimit(int slot) {
		return MultiquiverItem.CAPACITY;
	}

	@Override
	public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
		// An empty stack passes so the slot can be cleared; anything else must be an ArrowItem or
		// a subclass of it.
		return stack.isEmpty() || stack.getItem() instanceof ArrowItem;
	}

	/* Always return copies - incrementing stack in slot doesn't increase actual slot contents */
	@Override
	public ItemStack getStackInSlot(int slot) {
		return super.getStackInSlot(slot).copy();
	}
}

/*
 * Adapts the backSlot stack kept in the player's attached data to the Container interface, so a
 * Slot can show and edit it. The container keeps no items of its own: each read and write goes
 * through vars(). All containers built for the same player therefore see one stack. setItem and
 * removeItem call setChanged, which marks the data for syncing.
 */
package net.synevel.pokerelics.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.network.PRVariables;

/**
 * The one-slot container behind a player's back slot: it reads and writes the
 * player's {@link PRVariables.PlayerVariables#backSlot}, marking it for sync.
 */
public class BackSlotContainer implements Container {
	private final Player owner;

	public BackSlotContainer(Player owner) {
		this.owner = owner;
	}

	public Player owner() {
		return owner;
	}

	private PRVariables.PlayerVariables vars() {
		return owner.getData(PRVariables.PLAYER_VARIABLES);
	}

	@Override
	public int getContainerSize() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return vars().backSlot.isEmpty();
	}

	@Override
	public ItemStack getItem(int slot) {
		// The slot index is ignored here and in the other item methods, since there is only one
		// stack.
		return vars().backSlot;
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		// split shrinks the stored stack in place and returns the part taken, so the variables
		// keep the rest without reassignment; an empty stack gives back empty.
		ItemStack taken = vars().backSlot.split(count);
		setChanged();
		return taken;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack taken = vars().backSlot;
		// Unlike removeItem and setItem, this does not call setChanged, so clearing the slot this
		// way does not itself mark the data for sync.
		vars().backSlot = ItemStack.EMPTY;
		return taken;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		vars().backSlot = stack;
		setChanged();
	}

	@Override
	public int getMaxStackSize() {
		return 1;
	}

	@Override
	public void setChanged() {
		vars().markSyncDirty();
	}

	@Override
	public boolean stillValid(Player player) {
		return player == owner;
	}

	@Override
	public void clearContent() {
		setItem(0, ItemStack.EMPTY);
	}
}

package net.synevel.pokerelics.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * The Multiquiver — a relic that stores arrows, with an arrow clone chance
 * of 50 % (+5 % per level).
 *
 * Storage is a single-slot {@link IItemHandlerModifiable} capability. The
 * slot holds up to {@link #CAPACITY} arrows of one kind; right-clicking in
 * an inventory with an empty stack takes them out, right-clicking with
 * arrows deposits up to {@code CAPACITY} minus what's already there.
 *
 * The model shows the active state whenever the slot holds arrows.
 */
public class MultiquiverItem extends Relic {

	/** Maximum arrows the slot holds. */
	public static final int CAPACITY = 64;

	public MultiquiverItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public Item repairMaterial() {
		return Items.LEATHER;
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:robin_hood";
	}

	@Override
	public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.multiquiver.description",
				fmt("##%", cloneChance(stack))));
		tooltip.add(Component.translatable("item.pokerelics.multiquiver.flavor"));
	}

	// --- Stack-on-stack interop: right-click an arrow stack to deposit, right-
	// click an empty stack to take the stored arrows out --------------------

	@Override
	public boolean overrideStackedOnOther(ItemStack quiver, Slot slot, ClickAction action, Player player) {
		if (action != ClickAction.SECONDARY) return false;
		ItemStack other = slot.getItem();
		if (other.isEmpty()) {
			// Empty slot: move the stored arrows into it.
			ItemStack taken = removeArrows(quiver);
			if (taken.isEmpty()) return false;
			ItemStack leftover = slot.safeInsert(taken);
			if (!leftover.isEmpty()) {
				// Bad fit / no room — put them back.
				addArrows(quiver, leftover);
			}
			playSound(player, false);
			return true;
		}
		if (!(other.getItem() instanceof ArrowItem)) return false;
		int moved = addArrows(quiver, other);
		if (moved == 0) return false;
		other.shrink(moved);
		playSound(player, true);
		return true;
	}

	@Override
	public boolean overrideOtherStackedOnMe(ItemStack quiver, ItemStack other, Slot slot,
											 ClickAction action, Player player, SlotAccess access) {
		if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;
		if (other.isEmpty()) {
			ItemStack taken = removeArrows(quiver);
			if (taken.isEmpty()) return false;
			access.set(taken);
			slot.set(quiver);
			playSound(player, false);
			return true;
		}
		if (!(other.getItem() instanceof ArrowItem)) return false;
		int moved = addArrows(quiver, other);
		if (moved == 0) return false;
		other.shrink(moved);
		slot.set(quiver);
		playSound(player, true);
		return true;
	}

	// --- Stat tooltip ----------------------------------------------------

	/** Arrow clone chance = 50 % + 5 % per level. */
	public static float cloneChance(ItemStack quiver) {
		return 0.50f + 0.05f * level(quiver);
	}

	@Override
	public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.multiquiver.buff.clone_chance",
				fmt("##%", cloneChance(stack))));
	}

	@Override
	public float modelActiveValue(ItemStack stack) {
		// Filled appearance whenever there's at least one arrow in the slot.
		return stored(stack).is(ItemTags.ARROWS) ? 1f : 0f;
	}

	// --- Capability accessor + storage helpers ---------------------------

	/** The quiver's single-slot handler, cast to modifiable, or {@code null}. */
	@Nullable
	public static IItemHandlerModifiable handler(ItemStack quiver) {
		return quiver.getCapability(Capabilities.ItemHandler.ITEM, null) instanceof IItemHandlerModifiable m ? m : null;
	}

	/** What's sitting in the quiver slot, defaulting to {@link ItemStack#EMPTY}. */
	public static ItemStack stored(ItemStack quiver) {
		IItemHandlerModifiable m = handler(quiver);
		return m == null ? ItemStack.EMPTY : m.getStackInSlot(0);
	}

	/** Try to add up to {@link #CAPACITY} arrows of {@code arrows}'s type into the quiver. Returns the count actually added. */
	public static int addArrows(ItemStack quiver, ItemStack arrows) {
		if (!(arrows.getItem() instanceof ArrowItem)) return 0;
		IItemHandlerModifiable m = handler(quiver);
		if (m == null) return 0;
		ItemStack current = m.getStackInSlot(0);
		if (current.isEmpty()) {
			int n = Math.min(arrows.getCount(), CAPACITY);
			ItemStack slotted = arrows.copy();
			slotted.setCount(n);
			m.setStackInSlot(0, slotted);
			return n;
		}
		if (ItemStack.isSameItemSameComponents(current, arrows)) {
			int room = CAPACITY - current.getCount();
			int n = Math.min(arrows.getCount(), room);
			if (n <= 0) return 0;
			ItemStack grown = current.copy();
			grown.setCount(current.getCount() + n);
			m.setStackInSlot(0, grown);
			return n;
		}
		return 0;
	}

	/** Drain the whole slot, returning what was there. */
	public static ItemStack removeArrows(ItemStack quiver) {
		IItemHandlerModifiable m = handler(quiver);
		if (m == null) return ItemStack.EMPTY;
		ItemStack current = m.getStackInSlot(0);
		if (current.isEmpty()) return ItemStack.EMPTY;
		m.setStackInSlot(0, ItemStack.EMPTY);
		return current;
	}

	/** Shrink the slot by one. */
	public static void consumeOne(ItemStack quiver) {
		IItemHandlerModifiable m = handler(quiver);
		if (m == null) return;
		ItemStack current = m.getStackInSlot(0);
		if (current.isEmpty()) return;
		ItemStack shrunk = current.copy();
		shrunk.shrink(1);
		m.setStackInSlot(0, shrunk);
	}

	private static void playSound(Player player, boolean inserted) {
		player.playSound(inserted ? SoundEvents.BUNDLE_INSERT : SoundEvents.BUNDLE_REMOVE_ONE,
				0.8f, 0.8f);
	}
}

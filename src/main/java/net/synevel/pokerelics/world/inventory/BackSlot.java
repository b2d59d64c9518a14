/*
 * Restricts a slot to items in the RELICS tag and to a single item, so whatever lands in the
 * player's back slot is one tagged relic.
 */
package net.synevel.pokerelics.world.inventory;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.PokerelicsMod;

/** The back slot of {@code owner}'s {@link BackSlotContainer}: holds one relic. */
public class BackSlot extends Slot {
	public static final TagKey<Item> RELICS = ItemTags.create(PokerelicsMod.id("relics"));

	public BackSlot(BackSlotContainer container, int index, int x, int y, Player owner) {
		super(container, index, x, y);
	}

	@Override
	public boolean mayPlace(ItemStack stack) {
		return stack.is(RELICS);
	}

	@Override
	public int getMaxStackSize() {
		// The effective limit is the smaller of this and the stack's own maximum, so it is one for
		// every item, matching BackSlotContainer.
		return 1;
	}
}

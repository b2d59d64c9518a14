/*
 * Defines a fire-resistant, uncommon, non-relic item that piglins accept as bartering currency
 * through the isPiglinCurrency override.
 */
package net.synevel.pokerelics.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class CinderWaxItem extends PRItem {

	public CinderWaxItem() {
		super(new Item.Properties().fireResistant().rarity(Rarity.UNCOMMON));
	}

	@Override
	public boolean isPiglinCurrency(ItemStack stack) {
		return true;
	}

}

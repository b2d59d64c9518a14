package net.synevel.pokerelics.item;

import net.minecraft.world.item.Item;

/** The Regal Amulet — a worn relic with no durability. */
public class RegalAmuletItem extends Relic {

	public RegalAmuletItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:prepare_for_trouble";
	}
}

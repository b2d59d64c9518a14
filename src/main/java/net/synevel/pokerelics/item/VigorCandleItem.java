package net.synevel.pokerelics.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/** The Vigor Candle — a starter relic that burns down (takes durability). */
public class VigorCandleItem extends Relic {

	public VigorCandleItem() {
		super(new Item.Properties().durability(256).rarity(Rarity.UNCOMMON));
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:playing_with_fire";
	}
}

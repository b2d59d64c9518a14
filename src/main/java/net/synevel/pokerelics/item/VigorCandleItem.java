package net.synevel.pokerelics.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.LevelAccessor;
import net.synevel.pokerelics.registry.PRItems;

/** The Vigor Candle — a starter relic that burns down (takes durability), repaired with Cinder Wax. */
public class VigorCandleItem extends Relic {

	public VigorCandleItem() {
		super(new Item.Properties().durability(256).rarity(Rarity.UNCOMMON));
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:playing_with_fire";
	}

	@Override
	public Item repairMaterial() {
		return PRItems.CINDER_WAX.get();
	}

	// Wearer tick: the Firestreak duration that lights the candle burns down to 0.
	@Override
	public void onWornTick(LevelAccessor world, Player player, ItemStack worn, double x, double y, double z) {
		if (getDouble(worn, "activation_timer") > 0)
			setDouble(worn, "activation_timer", Math.max(0, getDouble(worn, "activation_timer") - 1));
	}
}

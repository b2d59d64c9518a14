package net.synevel.pokerelics.world.inventory;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.synevel.pokerelics.registry.PRMenus;
import net.synevel.pokerelics.registry.PRelics;

/**
 * The starter-relic picker: button {@code i} gives the player the i-th starter
 * and closes the menu. The extra data holds the block position it opened at.
 */
public class StarterRelicGUIMenu extends AbstractContainerMenu {
	/** The starters in button order; their advancements make i_choose_all_of_you. */
	public static final List<Supplier<Item>> STARTERS = List.of(PRelics.BULB_OF_ABSORPTION, PRelics.VIGOR_CANDLE, PRelics.SHELL_SPRAYER);

	public StarterRelicGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(PRMenus.STARTER_RELIC_GUI.get(), id);
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		if (id < 0 || id >= STARTERS.size())
			return false;
		ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(STARTERS.get(id).get()));
		player.closeContainer();
		return true;
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		return ItemStack.EMPTY;
	}
}

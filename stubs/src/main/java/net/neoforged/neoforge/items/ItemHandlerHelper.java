// Stand-in for NeoForge's ItemHandlerHelper: giving a stack to a player, dropping what does not fit.
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
	private ItemHandlerHelper() {
	}

	/**
	 * Plays no pickup sound, unlike NeoForge's helper.
	 */
	public static void giveItemToPlayer(Player player, ItemStack stack) {
		if (!player.getInventory().add(stack) && !player.level().isClientSide())
			player.drop(stack, false);
	}
}

// Stand-in for NeoForge's AnvilRepairEvent: a player took the anvil's output.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilRepairEvent extends PlayerEvent {
	/**
	 * No break chance here, unlike NeoForge's event, whose listeners can change it.
	 */
	private final ItemStack left, right, output;

	public AnvilRepairEvent(Player player, ItemStack left, ItemStack right, ItemStack output) {
		super(player);
		this.left = left;
		this.right = right;
		this.output = output;
	}

	public ItemStack getLeft() {
		return left;
	}

	public ItemStack getRight() {
		return right;
	}

	public ItemStack getOutput() {
		return output;
	}
}

// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory over its item-picker menu (no tabs in the stand-in).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	public CreativeModeInventoryScreen(LocalPlayer player) {
		super(new ItemPickerMenu(player), player.getInventory(), Component.empty());
	}

	/**
	 * Draws nothing here, unlike Minecraft, which draws the selected tab's background and its
	 * scroll bar.
	 */
	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
	}

	public static class ItemPickerMenu extends AbstractContainerMenu {
		public ItemPickerMenu(Player player) {
			super(null, 0);
		}

		@Override
		public ItemStack quickMoveStack(Player player, int index) {
			return ItemStack.EMPTY;
		}

		@Override
		public boolean stillValid(Player player) {
			return true;
		}
	}
}

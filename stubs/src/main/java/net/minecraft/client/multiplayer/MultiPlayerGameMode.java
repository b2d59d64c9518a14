// Stand-in for Minecraft's MultiPlayerGameMode: the client's menu clicks, carried to the server player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	private ServerPlayer serverPlayer() {
		return minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID());
	}

	/**
	 * Calls the server menu directly. Minecraft sends a packet instead, and its server also
	 * rejects spectators and menus that fail stillValid.
	 */
	public void handleInventoryButtonClick(int containerId, int buttonId) {
		ServerPlayer player = serverPlayer();
		if (player != null && player.containerMenu.containerId == containerId)
			player.containerMenu.clickMenuButton(player, buttonId);
	}

}

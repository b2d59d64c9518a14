// Stand-in for Minecraft's Connection: can only be dropped, recording why.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
	private Component disconnectReason;

	/**
	 * Only stores the reason; Minecraft's disconnect also closes the channel.
	 */
	public void disconnect(Component reason) {
		disconnectReason = reason;
	}

}

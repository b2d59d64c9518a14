// Stand-in for Minecraft's PlayerSkin: only its model kinds (wide and slim arms).
package net.minecraft.client.resources;

public final class PlayerSkin {
	public enum Model {
		WIDE,
		SLIM
	}
}

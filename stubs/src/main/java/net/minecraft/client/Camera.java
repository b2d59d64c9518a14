// Stand-in for Minecraft's Camera: whether the view is detached (third person).
package net.minecraft.client;

public class Camera {
	private boolean detached;
}

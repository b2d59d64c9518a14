// Stand-in for Minecraft's Frustum: culls camera-relative boxes against a joml view frustum.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.*;

public class Frustum {
	private final FrustumIntersection intersection;
	/**
	 * There is no prepare method here, so the camera stays at zero, unlike Minecraft's Frustum.
	 */
	private double camX;
	private double camY;
	private double camZ;

	public Frustum(Matrix4f frustum, Matrix4f projection) {
		this.intersection = new FrustumIntersection(projection.mul(frustum, new Matrix4f()));
	}


	public boolean isVisible(AABB aabb) {
		return intersection.testAab((float) (aabb.minX - camX), (float) (aabb.minY - camY), (float) (aabb.minZ - camZ),
			(float) (aabb.maxX - camX), (float) (aabb.maxY - camY), (float) (aabb.maxZ - camZ));
	}
}

// Stand-in for Minecraft's VertexConsumer: the vertex builder chain render code writes to.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(int red, int green, int blue, int alpha);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setOverlay(int packedOverlay);

	VertexConsumer setLight(int packedLight);

	VertexConsumer setNormal(float x, float y, float z);

	default VertexConsumer setColor(int argb) {
		return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
	}

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f v = pose.pose().transformPosition(x, y, z, new Vector3f());
		return addVertex(v.x, v.y, v.z);
	}

	default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f n = pose.normal().transform(new Vector3f(x, y, z));
		return setNormal(n.x, n.y, n.z);
	}

	default void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight, float normalX, float normalY, float normalZ) {
		addVertex(x, y, z).setColor(color).setUv(u, v).setOverlay(packedOverlay).setLight(packedLight).setNormal(normalX, normalY, normalZ);
	}
}

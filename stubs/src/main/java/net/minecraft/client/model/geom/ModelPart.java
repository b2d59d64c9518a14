// Stand-in for Minecraft's ModelPart: a tree of posed parts with cubes, rendered as 4 vertices per cube face.
package net.minecraft.client.model.geom;

import java.util.*;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.*;

import org.joml.Quaternionf;

/**
 * This stub has no visible, skipDraw or scale fields. Unlike Minecraft's ModelPart, render draws
 * every part that has cubes or children, and translateAndRotate never scales.
 */
public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	private PartPose initialPose = PartPose.ZERO;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public void loadPose(PartPose pose) {
		x = pose.x();
		y = pose.y();
		z = pose.z();
		xRot = pose.xRot();
		yRot = pose.yRot();
		zRot = pose.zRot();
	}

	public void setInitialPose(PartPose pose) {
		initialPose = pose;
	}

	public void resetPose() {
		loadPose(initialPose);
	}

	public boolean hasChild(String name) {
		return children.containsKey(name);
	}

	public ModelPart getChild(String name) {
		ModelPart child = children.get(name);
		if (child == null)
			throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public Stream<ModelPart> getAllParts() {
		return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
	}

	public void translateAndRotate(PoseStack poseStack) {
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F)
			poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
	}

	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
		render(poseStack, buffer, packedLight, packedOverlay, -1);
	}

	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		visit(poseStack, (pose, path, index, cube) -> cube.emit(pose, buffer, packedLight, packedOverlay, color));
	}

	public void visit(PoseStack poseStack, Visitor visitor) {
		visit(poseStack, visitor, "");
	}

	private void visit(PoseStack poseStack, Visitor visitor, String path) {
		if (cubes.isEmpty() && children.isEmpty())
			return;
		poseStack.pushPose();
		translateAndRotate(poseStack);
		PoseStack.Pose pose = poseStack.last();
		for (int i = 0; i < cubes.size(); i++)
			visitor.visit(pose, path, i, cubes.get(i));
		children.forEach((name, child) -> child.visit(poseStack, visitor, path + "/" + name));
		poseStack.popPose();
	}

	@FunctionalInterface
	public interface Visitor {
		void visit(PoseStack.Pose pose, String path, int index, Cube cube);
	}

	public static final class Cube {
		// Corner bits: 1 = max x, 2 = max y, 4 = max z; faces down, up, west, north, east, south.
		private static final int[][] FACES = {{5, 4, 0, 1}, {3, 2, 6, 7}, {4, 0, 2, 6}, {0, 1, 3, 2}, {1, 5, 7, 3}, {5, 4, 6, 7}};
		private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
		public final float minX;
		public final float minY;
		public final float minZ;
		public final float maxX;
		public final float maxY;
		public final float maxZ;
		private final float u0, v0, u1, v1;

		/** Every face shows the texture rectangle at the texture offset, width by height. */
		public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, float grow, float texWidth, float texHeight) {
			minX = x - grow;
			minY = y - grow;
			minZ = z - grow;
			maxX = x + width + grow;
			maxY = y + height + grow;
			maxZ = z + depth + grow;
			u0 = texU / texWidth;
			v0 = texV / texHeight;
			u1 = (texU + width) / texWidth;
			v1 = (texV + height) / texHeight;
		}

		void emit(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
			for (int f = 0; f < FACES.length; f++) {
				float[] n = NORMALS[f];
				for (int k = 0; k < 4; k++) {
					int c = FACES[f][k];
					buffer.addVertex(pose, ((c & 1) == 0 ? minX : maxX) / 16.0F, ((c & 2) == 0 ? minY : maxY) / 16.0F, ((c & 4) == 0 ? minZ : maxZ) / 16.0F)
						.setColor(color)
						.setUv(k == 0 || k == 3 ? u1 : u0, k < 2 ? v0 : v1)
						.setOverlay(overlay)
						.setLight(light)
						.setNormal(pose, n[0], n[1], n[2]);
				}
			}
		}
	}
}

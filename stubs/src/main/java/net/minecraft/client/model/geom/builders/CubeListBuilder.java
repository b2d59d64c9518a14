// Stand-in for Minecraft's CubeListBuilder: collects a part's boxes with their texture offsets.
package net.minecraft.client.model.geom.builders;

import java.util.*;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
	private final List<Box> boxes = new ArrayList<>();
	private int texU;
	private int texV;

	public static CubeListBuilder create() {
		return new CubeListBuilder();
	}

	public CubeListBuilder texOffs(int u, int v) {
		texU = u;
		texV = v;
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
		return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
		boxes.add(new Box(texU, texV, x, y, z, width, height, depth, deformation.grow()));
		return this;
	}

	List<ModelPart.Cube> bake(int texWidth, int texHeight) {
		return boxes.stream().map(b -> new ModelPart.Cube(b.u, b.v, b.x, b.y, b.z, b.width, b.height, b.depth, b.grow, texWidth, texHeight)).toList();
	}

	private record Box(int u, int v, float x, float y, float z, float width, float height, float depth, float grow) {
	}
}

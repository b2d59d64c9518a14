package net.synevel.pokerelics.client.mdr;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * A Bedrock {@code .geo.json} model (format 1.12: {@code minecraft:geometry[0]}), baked into a vanilla
 * {@link ModelPart} tree. Bedrock space is converted to Java model space: x mirrored, y flipped around
 * 24 pixels, pivots made relative to the parent's pivot, rotations turned into radians with x and y negated.
 */
public final class BedrockGeometry {

    private record Cube(float[] origin, float[] size, int u, int v, float inflate) {
    }

    private record Bone(String name, @Nullable String parent, float[] pivot, float[] rotation, List<Cube> cubes) {
    }

    private final int textureWidth;
    private final int textureHeight;
    private final List<Bone> bones;

    private BedrockGeometry(int textureWidth, int textureHeight, List<Bone> bones) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.bones = bones;
    }

    public static BedrockGeometry load(JsonObject root) {
        JsonObject geometry = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        JsonObject description = geometry.getAsJsonObject("description");
        List<Bone> bones = new ArrayList<>();
        if (geometry.has("bones")) {
            for (JsonElement element : geometry.getAsJsonArray("bones")) {
                JsonObject bone = element.getAsJsonObject();
                List<Cube> cubes = new ArrayList<>();
                if (bone.has("cubes")) {
                    for (JsonElement c : bone.getAsJsonArray("cubes")) {
                        JsonObject cube = c.getAsJsonObject();
                        float[] uv = vector(cube, "uv", 2);
                        float inflate = cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F;
                        cubes.add(new Cube(vector(cube, "origin", 3), vector(cube, "size", 3), (int) uv[0], (int) uv[1], inflate));
                    }
                }
                String parent = bone.has("parent") ? bone.get("parent").getAsString() : null;
                bones.add(new Bone(bone.get("name").getAsString(), parent, vector(bone, "pivot", 3), vector(bone, "rotation", 3), cubes));
            }
        }
        return new BedrockGeometry(description.get("texture_width").getAsInt(), description.get("texture_height").getAsInt(), bones);
    }

    /** A float array of {@code size} from a json array, zeros when absent (or not an array, like per-face uv). */
    private static float[] vector(JsonObject object, String key, int size) {
        float[] values = new float[size];
        JsonElement element = object.get(key);
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < size && i < array.size(); i++) values[i] = array.get(i).getAsFloat();
        }
        return values;
    }

    /** The model as a root part holding the top-level bones, each bone holding its children. */
    public ModelPart bakeRoot() {
        MeshDefinition mesh = new MeshDefinition();
        for (Bone bone : bones) {
            if (bone.parent() == null || findBone(bone.parent()) == null) {
                addBone(mesh.getRoot(), bone, null);
            }
        }
        return LayerDefinition.create(mesh, textureWidth, textureHeight).bakeRoot();
    }

    @Nullable
    private Bone findBone(String name) {
        for (Bone bone : bones) {
            if (bone.name().equals(name)) return bone;
        }
        return null;
    }

    private void addBone(PartDefinition parentPart, Bone bone, @Nullable Bone parent) {
        float[] p = bone.pivot();
        CubeListBuilder cubes = CubeListBuilder.create();
        for (Cube cube : bone.cubes()) {
            float[] o = cube.origin();
            float[] s = cube.size();
            // Java box corner relative to the bone's pivot.
            cubes.texOffs(cube.u(), cube.v())
                    .addBox(p[0] - o[0] - s[0], p[1] - o[1] - s[1], o[2] - p[2], s[0], s[1], s[2], new CubeDeformation(cube.inflate()));
        }
        // Top-level bones sit at their absolute Java pivot; children are offset from the parent's pivot.
        float x = parent == null ? -p[0] : -(p[0] - parent.pivot()[0]);
        float y = parent == null ? 24.0F - p[1] : -(p[1] - parent.pivot()[1]);
        float z = parent == null ? p[2] : p[2] - parent.pivot()[2];
        float[] r = bone.rotation();
        PartPose pose = PartPose.offsetAndRotation(x, y, z,
                (float) Math.toRadians(-r[0]), (float) Math.toRadians(-r[1]), (float) Math.toRadians(r[2]));
        PartDefinition part = parentPart.addOrReplaceChild(bone.name(), cubes, pose);
        for (Bone child : bones) {
            if (bone.name().equals(child.parent())) {
                addBone(part, child, bone);
            }
        }
    }
}

/*
 * Loads Bedrock geometry JSON through the client resource manager, has BedrockGeometry bake it
 * into a ModelPart tree, and keeps the result per resource location. get bakes a file the first
 * time it is asked for. bounds calls get first, then measures and caches a box for that file.
 * clear empties both caches, so the next request reads and bakes the files again.
 */
package net.synevel.pokerelics.client.mdr;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.synevel.pokerelics.PokerelicsMod;

import org.joml.Vector3f;

/**
 * Loads Bedrock geometry json files (parsed by {@link BedrockGeometry} into
 * vanilla {@link ModelPart} trees) and caches them.
 */
public final class PRGeoModels {

    /**
     * Failed loads are stored as empty Optionals, because ConcurrentHashMap cannot hold nulls. A
     * broken file is therefore logged once, and later get calls return null without retrying until
     * clear runs.
     */
    private static final Map<ResourceLocation, Optional<ModelPart>> CACHE = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, float[]> BOUNDS = new ConcurrentHashMap<>();

    private PRGeoModels() {}

    public static ModelPart get(ResourceLocation geoFile) {
        return CACHE.computeIfAbsent(geoFile, PRGeoModels::bake).orElse(null);
    }

    /**
     * The model's axis-aligned bounds in block units (min xyz, max xyz),
     * measured once per file from the baked {@link ModelPart}.
     */
    public static float[] bounds(ResourceLocation geoFile) {
        ModelPart model = get(geoFile);
        if (model == null) return null;
        // Bounds are computed only after get succeeds, so a file that failed to bake never gets a
        // bounds entry and keeps returning null.
        return BOUNDS.computeIfAbsent(geoFile, key -> measure(model));
    }

    /** Finds a named sub-bone anywhere in the tree. */
    public static ModelPart findPart(ModelPart root, String name) {
        if (root == null) return null;
        // getAllParts streams root and every descendant. The first part that has a child with this
        // name supplies it, so if the name appears more than once, traversal order decides which
        // one is returned.
        return root.getAllParts()
                .filter(part -> part.hasChild(name))
                .findFirst()
                .map(part -> part.getChild(name))
                .orElse(null);
    }

    public static void clear() {
        CACHE.clear();
        BOUNDS.clear();
    }

    private static float[] measure(ModelPart model) {
        // The box starts inverted, with mins at MAX_VALUE and maxes at -MAX_VALUE, so the first
        // corner visited overwrites all six slots.
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        Vector3f corner = new Vector3f();
        model.visit(new PoseStack(), (pose, path, index, cube) -> {
            // Bits 0, 1 and 2 of i choose min or max on x, y and z, which covers all eight
            // corners. For example, i = 5 gives (maxX, minY, maxZ).
            for (int i = 0; i < 8; i++) {
                float x = (i & 1) == 0 ? cube.minX : cube.maxX;
                float y = (i & 2) == 0 ? cube.minY : cube.maxY;
                float z = (i & 4) == 0 ? cube.minZ : cube.maxZ;
                // Cube coordinates are in pixels, so dividing by 16 converts them to block units
                // before the part's accumulated pose is applied.
                pose.pose().transformPosition(x / 16f, y / 16f, z / 16f, corner);
                box[0] = Math.min(box[0], corner.x());
                box[1] = Math.min(box[1], corner.y());
                box[2] = Math.min(box[2], corner.z());
                box[3] = Math.max(box[3], corner.x());
                box[4] = Math.max(box[4], corner.y());
                box[5] = Math.max(box[5], corner.z());
            }
        });
        // When nothing was visited, min is still greater than max. Returning zeros keeps the
        // MAX_VALUE sentinels away from callers.
        if (box[0] > box[3]) return new float[]{0, 0, 0, 0, 0, 0}; // model has no cubes
        return box;
    }

    private static Optional<ModelPart> bake(ResourceLocation geoFile) {
        ResourceManager resources = Minecraft.getInstance().getResourceManager();
        // Any exception, whether a missing resource, malformed JSON or a BedrockGeometry failure,
        // is logged and becomes an empty Optional.
        try (BufferedReader reader = resources.openAsReader(geoFile)) {
            JsonObject root = GsonHelper.parse(reader);
            return Optional.of(BedrockGeometry.load(root).bakeRoot());
        } catch (Exception e) {
            PokerelicsMod.LOGGER.error("[MDR] Failed to load relic geometry {}", geoFile, e);
            return Optional.empty();
        }
    }
}

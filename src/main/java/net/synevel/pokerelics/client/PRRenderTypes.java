/*
 * Supplies glint render types for relic items, one per texture. The two texture locations point to
 * the attuned and unattuned glint images. glint() builds a render type from the vanilla glint
 * shader, transparency and texturing shards, using whichever texture it is given. Extending
 * RenderType gives access to its protected create method and state shards.
 */
package net.synevel.pokerelics.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.synevel.pokerelics.PokerelicsMod;

/** Custom render types: the attunement-coloured relic glint. */
public final class PRRenderTypes extends RenderType {
    public static final ResourceLocation ATTUNED_GLINT = PokerelicsMod.id("textures/misc/attuned_glint_item.png");
    public static final ResourceLocation UNATTUNED_GLINT = PokerelicsMod.id("textures/misc/unattuned_glint_item.png");

    /**
     * Needed because RenderType has no no-argument constructor. The class is used only through its
     * static members.
     */
    private PRRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                          boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /**
     * Util.memoize caches one RenderType per texture location, so repeated calls with an equal
     * location return the same instance. Equal-depth testing with colour-only writes draws the
     * glint exactly over geometry already rendered, without changing depth.
     */
    private static final Function<ResourceLocation, RenderType> GLINT = Util.memoize(texture ->
            create("pokerelics_glint",
                    DefaultVertexFormat.POSITION_TEX,
                    VertexFormat.Mode.QUADS,
                    1536,
                    CompositeState.builder()
                            .setShaderState(RENDERTYPE_GLINT_SHADER)
                            .setTextureState(new RenderStateShard.TextureStateShard(texture, true, false))
                            .setWriteMaskState(COLOR_WRITE)
                            .setCullState(NO_CULL)
                            .setDepthTestState(EQUAL_DEPTH_TEST)
                            .setTransparencyState(GLINT_TRANSPARENCY)
                            .setTexturingState(GLINT_TEXTURING)
                            .createCompositeState(false)));

    public static RenderType glint(ResourceLocation texture) {
        return GLINT.apply(texture);
    }
}

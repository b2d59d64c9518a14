// Stand-in for Minecraft's RenderStateShard: named pieces of render state (no GPU behind them).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
	protected static final RenderStateShard RENDERTYPE_GLINT_SHADER = shard("rendertype_glint_shader");
	protected static final RenderStateShard COLOR_WRITE = shard("color_write");
	protected static final RenderStateShard NO_CULL = shard("no_cull");
	protected static final RenderStateShard EQUAL_DEPTH_TEST = shard("equal_depth_test");
	protected static final RenderStateShard GLINT_TRANSPARENCY = shard("glint_transparency");
	protected static final RenderStateShard GLINT_TEXTURING = shard("glint_texturing");

	protected final String name;

	/**
	 * The runnables are dropped in this stub; Minecraft's RenderStateShard keeps them and runs
	 * them when the state is set up and cleared.
	 */
	public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
		this.name = name;
	}

	private static RenderStateShard shard(String name) {
		return new RenderStateShard(name, () -> {}, () -> {});
	}

	@Override
	public String toString() {
		return name;
	}

	public static class TextureStateShard extends RenderStateShard {
		public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
			super("texture(" + texture + ")", () -> {}, () -> {});
		}
	}
}

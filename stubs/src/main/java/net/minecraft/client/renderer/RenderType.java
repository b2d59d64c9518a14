// Stand-in for Minecraft's RenderType: named render passes, memoized per texture so equal calls give the same instance.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
	private static final Function<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = textured("entity_cutout_no_cull");
	private static final Function<ResourceLocation, RenderType> ARMOR_CUTOUT_NO_CULL = textured("armor_cutout_no_cull");
	private static final Function<ResourceLocation, RenderType> EYES = textured("eyes");
	private static final RenderType GUI = create("gui", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 786432, CompositeState.builder().createCompositeState(false));
	private static final RenderType GUI_OVERLAY = create("gui_overlay", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 1536, CompositeState.builder().setDepthTestState(EQUAL_DEPTH_TEST).createCompositeState(false));
	private static final RenderType GLINT = create("glint", DefaultVertexFormat.POSITION_TEX, VertexFormat.Mode.QUADS, 1536, CompositeState.builder().setShaderState(RENDERTYPE_GLINT_SHADER).createCompositeState(false));

	public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, setupState, clearState);
	}

	public static RenderType entityCutoutNoCull(ResourceLocation texture) {
		return ENTITY_CUTOUT_NO_CULL.apply(texture);
	}

	public static RenderType armorCutoutNoCull(ResourceLocation texture) {
		return ARMOR_CUTOUT_NO_CULL.apply(texture);
	}

	public static RenderType eyes(ResourceLocation texture) {
		return EYES.apply(texture);
	}

	public static RenderType gui() {
		return GUI;
	}

	public static RenderType guiOverlay() {
		return GUI_OVERLAY;
	}

	public static RenderType glint() {
		return GLINT;
	}

	public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
		// The stored name gets the shard list appended, and format, mode and buffer size are
		// dropped; Minecraft keeps the plain name and those settings on the render type.
		return new RenderType(name + state.states, format, mode, bufferSize, false, false, () -> {}, () -> {});
	}

	private static Function<ResourceLocation, RenderType> textured(String name) {
		Map<ResourceLocation, RenderType> cache = new ConcurrentHashMap<>();
		return texture -> cache.computeIfAbsent(texture, t -> create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536,
			CompositeState.builder().setTextureState(new TextureStateShard(t, false, false)).createCompositeState(true)));
	}

	public static final class CompositeState {
		private final List<RenderStateShard> states;

		private CompositeState(List<RenderStateShard> states) {
			this.states = states;
		}

		public static CompositeStateBuilder builder() {
			return new CompositeStateBuilder();
		}

		/** Keeps the shards in the order they are set. */
		public static class CompositeStateBuilder {
			private final List<RenderStateShard> states = new ArrayList<>();

			/**
			 * Each setter appends, so one kind set twice keeps both shards here; Minecraft's
			 * builder has one field per kind, and the later call replaces the earlier.
			 */
			private CompositeStateBuilder add(RenderStateShard state) {
				states.add(state);
				return this;
			}

			public CompositeStateBuilder setShaderState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setTextureState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setWriteMaskState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setCullState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setDepthTestState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setTransparencyState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setTexturingState(RenderStateShard state) {
				return add(state);
			}

			/**
			 * The outline flag is ignored here; Minecraft uses it for the outline property of the
			 * state.
			 */
			public CompositeState createCompositeState(boolean outline) {
				return new CompositeState(List.copyOf(states));
			}
		}
	}
}

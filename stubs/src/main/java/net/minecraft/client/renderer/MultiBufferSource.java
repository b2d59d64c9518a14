// Stand-in for Minecraft's MultiBufferSource: hands out one vertex consumer per RenderType; BufferSource counts the vertices.
package net.minecraft.client.renderer;

import java.util.*;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, Counter> buffers = new LinkedHashMap<>();

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			return buffers.computeIfAbsent(renderType, type -> new Counter());
		}

		/** Stand-in: the vertices written so far in this render type. */
		public int vertices(RenderType renderType) {
			Counter counter = buffers.get(renderType);
			return counter == null ? 0 : counter.vertices;
		}

		/** Stand-in: the vertices written so far in every render type. */
		public int vertices() {
			return buffers.values().stream().mapToInt(counter -> counter.vertices).sum();
		}

		private static final class Counter implements VertexConsumer {
			private int vertices;

			@Override
			public VertexConsumer addVertex(float x, float y, float z) {
				vertices++;
				return this;
			}

			@Override
			public VertexConsumer setColor(int red, int green, int blue, int alpha) {
				return this;
			}

			@Override
			public VertexConsumer setUv(float u, float v) {
				return this;
			}

			@Override
			public VertexConsumer setOverlay(int packedOverlay) {
				return this;
			}

			@Override
			public VertexConsumer setLight(int packedLight) {
				return this;
			}

			@Override
			public VertexConsumer setNormal(float x, float y, float z) {
				return this;
			}
		}
	}
}

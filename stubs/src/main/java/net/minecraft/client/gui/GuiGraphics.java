// Stand-in for Minecraft's GuiGraphics: GUI drawing into a buffer source (which counts the vertices per RenderType).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;

public class GuiGraphics {
	private final MultiBufferSource.BufferSource bufferSource;
	private final PoseStack pose = new PoseStack();

	public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
		this.bufferSource = bufferSource;
	}

	public void fill(RenderType renderType, int minX, int minY, int maxX, int maxY, int color) {
		VertexConsumer consumer = bufferSource.getBuffer(renderType);
		PoseStack.Pose last = pose.last();
		consumer.addVertex(last, minX, minY, 0.0F).setColor(color);
		consumer.addVertex(last, minX, maxY, 0.0F).setColor(color);
		consumer.addVertex(last, maxX, maxY, 0.0F).setColor(color);
		consumer.addVertex(last, maxX, minY, 0.0F).setColor(color);
	}
}

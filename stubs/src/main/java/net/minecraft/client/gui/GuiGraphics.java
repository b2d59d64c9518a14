// Stand-in for Minecraft's GuiGraphics: GUI drawing into a buffer source (which counts the vertices per RenderType);
// text is recorded, not drawn.
package net.minecraft.client.gui;

import java.util.*;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
	private final MultiBufferSource.BufferSource bufferSource;
	private final PoseStack pose = new PoseStack();
	/** The text drawn, in order, at the coordinates given. */
	public final List<DrawnText> texts = new ArrayList<>();

	public record DrawnText(String text, int x, int y, int color) {
	}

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

	public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		texts.add(new DrawnText(text.getString(), x, y, color));
	}
}

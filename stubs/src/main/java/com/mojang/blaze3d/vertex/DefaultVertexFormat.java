// Stand-in for Minecraft's DefaultVertexFormat: the vertex layouts the render types name.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat POSITION_TEX = new VertexFormat();
	public static final VertexFormat POSITION_COLOR = new VertexFormat();
	public static final VertexFormat NEW_ENTITY = new VertexFormat();
}

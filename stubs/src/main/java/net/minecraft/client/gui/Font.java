// Stand-in for Minecraft's Font: the text renderer handed to GUI code (the stand-in draws no text).
package net.minecraft.client.gui;

public class Font {
}

// Stand-in for Minecraft's Style: colour, bold and italic of a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor getColor, boolean isBold, boolean isItalic) {
	public static final Style EMPTY = new Style(null, false, false);

	public Style applyFormat(ChatFormatting f) {
		return switch (f) {
			case BOLD -> new Style(getColor, true, isItalic);
			case ITALIC -> new Style(getColor, isBold, true);
			case RESET -> EMPTY;
			default -> new Style(TextColor.fromLegacyFormat(f), isBold, isItalic);
		};
	}
}

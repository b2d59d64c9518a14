// Stand-in for Minecraft's client I18n: translations from the loaded language.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

public final class I18n {
	private I18n() {
	}

	public static boolean exists(String key) {
		return Language.getInstance().has(key);
	}

	public static String get(String key, Object... args) {
		return Component.translatable(key, args).getString();
	}
}

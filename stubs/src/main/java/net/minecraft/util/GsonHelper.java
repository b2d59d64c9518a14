// Stand-in for Minecraft's GsonHelper: JSON parsing.
package net.minecraft.util;

import java.io.Reader;

import com.google.gson.*;

public final class GsonHelper {
	private GsonHelper() {
	}

	public static JsonObject parse(Reader reader) {
		return JsonParser.parseReader(reader).getAsJsonObject();
	}
}

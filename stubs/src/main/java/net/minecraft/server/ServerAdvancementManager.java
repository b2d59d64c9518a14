// Stand-in for Minecraft's ServerAdvancementManager: the advancements read from data/*/advancement.
package net.minecraft.server;

import java.util.*;

import com.google.gson.JsonObject;

import net.minecraft.advancements.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
	private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

	public ServerAdvancementManager() {
		ResourceManager.listJson("data", "advancement").forEach((id, json) -> {
			// Reads only criterion names and requirements, skipping the parent, display and
			// rewards that vanilla also decodes.
			JsonObject o = json.getAsJsonObject();
			List<String> criteria = new ArrayList<>(o.getAsJsonObject("criteria").keySet());
			List<List<String>> requirements = new ArrayList<>();
			if (o.has("requirements"))
				o.getAsJsonArray("requirements").forEach(g -> requirements.add(g.getAsJsonArray().asList().stream().map(e -> e.getAsString()).toList()));
			else
				criteria.forEach(c -> requirements.add(List.of(c)));
			advancements.put(id, new AdvancementHolder(id, new Advancement(criteria, requirements)));
		});
	}

	public AdvancementHolder get(ResourceLocation id) {
		return advancements.get(id);
	}

}

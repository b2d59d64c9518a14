// Stand-in for Minecraft's ItemProperties: the item model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public class ItemProperties {
	private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

	public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
		PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
	}

	@Nullable
	public static ClampedItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
		// Looks up per-item entries only, without Minecraft's generic properties such as damage
		// and cooldown.
		return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(name);
	}
}

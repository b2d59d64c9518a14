// Stand-in for NeoForge's RegisterItemDecorationsEvent: the item decorators registered per item, kept in a static stand-in registry.
package net.neoforged.neoforge.client.event;

import java.util.*;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
	/** Stand-in registry: the decorators of each item, in registration order. */
	public static final Map<Item, List<IItemDecorator>> DECORATORS = new LinkedHashMap<>();

	public void register(ItemLike itemLike, IItemDecorator decorator) {
		DECORATORS.computeIfAbsent(itemLike.asItem(), item -> new ArrayList<>()).add(decorator);
	}
}

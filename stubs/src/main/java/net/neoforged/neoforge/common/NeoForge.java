// Stand-in for NeoForge's NeoForge class: the game event bus (the real event bus library), which refuses mod-bus events.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
	public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
		if (IModBusEvent.class.isAssignableFrom(type))
			throw new IllegalArgumentException("Mod-bus event " + type.getName() + " on the game bus");
	}).build();

	private NeoForge() {
	}
}

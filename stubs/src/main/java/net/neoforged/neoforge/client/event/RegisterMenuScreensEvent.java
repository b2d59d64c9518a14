// Stand-in for NeoForge's RegisterMenuScreensEvent: the screen constructor per menu type, kept in a static stand-in registry.
package net.neoforged.neoforge.client.event;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.*;
import net.minecraft.world.inventory.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
	/** Stand-in registry: the screen constructor of each menu type. */
	public static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

	public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> menuType, MenuScreens.ScreenConstructor<M, U> screenConstructor) {
		SCREENS.put(menuType, screenConstructor);
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public static <M extends AbstractContainerMenu> MenuScreens.ScreenConstructor<M, ?> screen(MenuType<M> menuType) {
		return (MenuScreens.ScreenConstructor<M, ?>) SCREENS.get(menuType);
	}
}

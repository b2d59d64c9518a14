/*
 * Holds the pokerelics deferred register of menu types, whose one entry is the starter relic
 * picker.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.world.inventory.StarterRelicGUIMenu;

public class PRMenus {
  public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "pokerelics");

  /**
   * IMenuTypeExtension.create makes a type whose client side builds the menu from the extra data
   * buffer sent when the menu opens.
   */
  public static final DeferredHolder<MenuType<?>, MenuType<StarterRelicGUIMenu>> STARTER_RELIC_GUI = REGISTRY.register(
    "starter_relic_gui", () -> IMenuTypeExtension.create(StarterRelicGUIMenu::new));
}

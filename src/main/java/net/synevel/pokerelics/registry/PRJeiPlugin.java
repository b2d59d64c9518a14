/*
 * Gives the solid experience item a JEI information page whose text comes from a translation key.
 * JEI finds this class through the @JeiPlugin annotation and identifies it by the returned id.
 */
package net.synevel.pokerelics.registry;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class PRJeiPlugin implements IModPlugin {
  @Override
  public ResourceLocation getPluginUid() {
    return ResourceLocation.parse("pokerelics:jei_plugin");
  }

  @Override
  public void registerRecipes(IRecipeRegistration registration) {
    registration.addIngredientInfo(
      PRItems.SOLID_EXPERIENCE.get(),
      Component.translatable("jei.pokerelics.solid_experience.info")
    );
  }
}

// Stand-in for JEI's IRecipeRegistration: what a plugin registers with JEI (here, ingredient info pages).
package mezz.jei.api.registration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public interface IRecipeRegistration {
	void addIngredientInfo(ItemLike ingredient, Component... descriptionComponents);
}

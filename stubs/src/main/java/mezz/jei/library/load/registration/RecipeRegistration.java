// Stand-in for JEI's RecipeRegistration: records the ingredient info pages plugins add.
package mezz.jei.library.load.registration;

import java.util.*;

import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class RecipeRegistration implements IRecipeRegistration {
	/** Stand-in record: the info lines added per item. */
	public final Map<Item, List<Component>> ingredientInfo = new LinkedHashMap<>();

	@Override
	public void addIngredientInfo(ItemLike ingredient, Component... descriptionComponents) {
		ingredientInfo.computeIfAbsent(ingredient.asItem(), item -> new ArrayList<>()).addAll(List.of(descriptionComponents));
	}
}

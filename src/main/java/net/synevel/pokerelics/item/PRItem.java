/*
 * Item base class that colours each stack's displayed name by that stack's rarity, with getName
 * fetching the translated name and styling it with the colour that rarityColor picks.
 */
package net.synevel.pokerelics.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

/**
 * Base item whose name is coloured according to its {@link Rarity}.
 */
public class PRItem extends Item {

	public PRItem(Properties properties) {
		super(properties);
	}

	public static ChatFormatting rarityColor(Rarity rarity) {
		return switch (rarity) {
			case UNCOMMON -> ChatFormatting.GREEN;
			case RARE -> ChatFormatting.AQUA;
			case EPIC -> ChatFormatting.DARK_PURPLE;
			// COMMON and any other rarity not listed above fall through to yellow.
			default -> ChatFormatting.YELLOW;
		};
	}

	@Override
	public Component getName(ItemStack stack) {
		// Reads rarity from the stack rather than the item, so the colour follows whatever rarity
		// the stack reports.
		return Component.translatable(this.getDescriptionId(stack)).withStyle(rarityColor(stack.getRarity()));
	}
}

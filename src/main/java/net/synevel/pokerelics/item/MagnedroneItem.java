/*
 * Places the drone block from a damageable item stack, refusing placement once the stack is fully
 * worn, accepting only steel plating as repair material and colouring its name by rarity.
 */
package net.synevel.pokerelics.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.synevel.pokerelics.registry.PRBlocks;
import net.synevel.pokerelics.registry.PRItems;

/**
 * The Magnedrone — the item form of the Magnedrone block. A BlockItem, so
 * right-clicking a block places the drone.
 *
 * Durability 200, repaired with Steel Plating. A broken stack can't be
 * placed.
 */
public class MagnedroneItem extends BlockItem {

	public MagnedroneItem() {
		super(PRBlocks.MAGNEDRONE.get(), new Item.Properties().durability(200).rarity(Rarity.UNCOMMON));
	}

	/**
	 * Broken means damage has reached the maximum; with durability 200, a damage value of 200 or
	 * more counts as broken.
	 */
	public static boolean isBroken(ItemStack stack) {
		return stack.getDamageValue() >= stack.getMaxDamage();
	}

	@Override
	public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
		return repair.is(PRItems.STEEL_PLATING.get());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		if (isBroken(context.getItemInHand())) {
			// The action-bar message goes out only on the server and only when a player is
			// present, but FAIL is returned on both sides.
			if (context.getPlayer() != null && !context.getLevel().isClientSide())
				context.getPlayer().displayClientMessage(
						Component.literal("§cThis Magnedrone is too damaged to deploy."), true);
			return InteractionResult.FAIL;
		}
		// Unbroken stacks fall through to normal block placement.
		return super.useOn(context);
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.translatable(this.getDescriptionId(stack))
				.withStyle(PRItem.rarityColor(stack.getRarity()));
	}
}

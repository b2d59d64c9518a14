// Stand-in for Minecraft's BowItem: shoots arrows.
package net.minecraft.world.item;

import java.util.function.Predicate;

public class BowItem extends ProjectileWeaponItem {
	public BowItem(Properties properties) {
		super(properties);
	}

	@Override
	public Predicate<ItemStack> getAllSupportedProjectiles() {
		// Minecraft checks the arrows item tag, not the class.
		return stack -> stack.getItem() instanceof ArrowItem;
	}
}

// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that shoots ammunition.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
	public ProjectileWeaponItem(Properties properties) {
		super(properties);
	}

	public abstract Predicate<ItemStack> getAllSupportedProjectiles();
}

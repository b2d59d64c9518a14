package net.synevel.pokerelics.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.synevel.pokerelics.item.MultiquiverItem;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRelics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/* Lets a Multiquiver worn in the back slot supply ammo: if its stored stack is a
 * projectile the weapon supports, `Player.getProjectile` returns a single-item
 * copy of it instead of searching the inventory. */
@Mixin(Player.class)
public abstract class PlayerProjectileMixin {
	/**
	 * Runs before vanilla. Setting a return value cancels the inventory search, so the quiver
	 * takes priority.
	 */
	@Inject(method = "getProjectile", at = @At("HEAD"), cancellable = true)
	private void pokerelics$quiverAmmo(ItemStack weaponStack, CallbackInfoReturnable<ItemStack> cir) {
		// Weapons that are not projectile weapons fall through to vanilla.
		if (!(weaponStack.getItem() instanceof ProjectileWeaponItem proj))
			return;

		Player self = (Player) (Object) this;
		ItemStack quiver = self.getData(PRVariables.PLAYER_VARIABLES).backSlot;
		if (quiver.getItem() != PRelics.MULTIQUIVER.get())
			return;

		ItemStack ammo = MultiquiverItem.stored(quiver);
		// Empty or unsupported ammo falls back to the normal search. The single-item copy leaves
		// the stored stack untouched here.
		if (!ammo.isEmpty() && proj.getAllSupportedProjectiles().test(ammo))
			cir.setReturnValue(ammo.copyWithCount(1));
	}
}

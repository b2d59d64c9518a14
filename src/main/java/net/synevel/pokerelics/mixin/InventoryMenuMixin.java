package net.synevel.pokerelics.mixin;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.synevel.pokerelics.world.inventory.BackSlot;
import net.synevel.pokerelics.world.inventory.BackSlotContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/* Adds the back slot to every player's inventory menu, beside the armour slots. */
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends AbstractContainerMenu {
	/* Never called; only present so the class compiles against the superclass constructor. */
	private InventoryMenuMixin() {
		super(null, 0);
	}

	@Inject(method = "<init>", at = @At("TAIL"))
	private void pokerelics$addBackSlot(Inventory inventory, boolean active, Player owner, CallbackInfo ci) {
		this.addSlot(new BackSlot(new BackSlotContainer(owner), 0, 77, 44, owner));
	}
}

package net.synevel.pokerelics.mixin;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.synevel.pokerelics.network.SetBackSlotMessage;
import net.synevel.pokerelics.world.inventory.BackSlot;
import net.synevel.pokerelics.world.inventory.BackSlotContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeModeInventoryScreenMixin extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	// Position of the back slot in the creative inventory tab.
	private static final int BACK_SLOT_X = 127;
	private static final int BACK_SLOT_Y = 20;

	/* Never called; only present so the class compiles against the superclass constructor. */
	private CreativeModeInventoryScreenMixin() {
		super(null, null, null);
	}

	@Inject(method = "selectTab", at = @At("TAIL"))
	private void pokerelics$placeBackSlot(CallbackInfo ci) {
		// Replace any back slot that isn't at BACK_SLOT_X/BACK_SLOT_Y with one placed there.
		for (int i = 0; i < menu.slots.size(); i++) {
			Slot slot = menu.slots.get(i);
			if (slot.container instanceof BackSlotContainer backSlotContainer && (slot.x != BACK_SLOT_X || slot.y != BACK_SLOT_Y)) {
				menu.slots.set(i, new BackSlot(backSlotContainer, 0, BACK_SLOT_X, BACK_SLOT_Y, backSlotContainer.owner()));
			}
		}
	}

	/** Clicks on the back slot are handled here instead of by vanilla. In creative mode a pickup click
	 *  takes the stored item when nothing is carried, or swaps a carried relic (one of it) into the slot.
	 *  The new slot contents are then sent to the server. */
	@Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true)
	private void pokerelics$clickBackSlot(@Nullable Slot slot, int slotId, int button, ClickType clickType, CallbackInfo ci) {
		if (slot == null || !(slot.container instanceof BackSlotContainer backSlotContainer))
			return;

		ci.cancel();
		if (Minecraft.getInstance().player == null || !Minecraft.getInstance().player.getAbilities().instabuild)
			return;

		// Only plain pickup clicks are handled
		if (clickType != ClickType.PICKUP)
			return;

		ItemStack carried = menu.getCarried();
		ItemStack inSlot = backSlotContainer.getItem(0);

		if (carried.isEmpty()) {
			// Clearing the slot
			if (inSlot.isEmpty())
				return;
			backSlotContainer.setItem(0, ItemStack.EMPTY);
			menu.setCarried(inSlot);
		} else {
			// Only accept relic items
			if (!carried.is(BackSlot.RELICS))
				return;
			backSlotContainer.setItem(0, carried.copyWithCount(1));
			menu.setCarried(inSlot);
		}

		PacketDistributor.sendToServer(new SetBackSlotMessage(backSlotContainer.getItem(0)));
	}
}

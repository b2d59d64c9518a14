/*
 * Makes elder seeds usable as furnace fuel by answering the burn-time event.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

@EventBusSubscriber
public class PRFuels {
  @SubscribeEvent
  public static void furnaceFuelBurnTimeEvent(FurnaceFuelBurnTimeEvent event) {
    ItemStack itemstack = event.getItemStack();

    // Compares the item itself, so stack size does not matter. 6400 ticks covers 32 standard
    // 200-tick smelts. Other items keep their default burn time.
    if (itemstack.getItem() == PRItems.ELDER_SEED.get())
      event.setBurnTime(6400);
  }
}

/*
 * Listens for anvil repairs and grants an advancement only when the left slot holds a relic whose
 * declared repair material is in the right slot.
 */
package net.synevel.pokerelics.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import net.synevel.pokerelics.item.Relic;

/**
 * Repairing a relic on an anvil with its repair material grants the
 * dun_dun_dun_dun_dun advancement.
 */
@EventBusSubscriber
public class RelicAnvilRepairHandler {
	@SubscribeEvent
	public static void onAnvilRepair(AnvilRepairEvent event) {
		ItemStack left = event.getLeft();
		// A relic with no repair material is skipped here, so the later is() check never receives
		// null.
		if (!(left.getItem() instanceof Relic relic) || relic.repairMaterial() == null)
			return;
		// The ServerPlayer pattern limits the grant to server-side players; other entities get
		// nothing.
		if (event.getRight().is(relic.repairMaterial()) && event.getEntity() instanceof ServerPlayer player)
			Relic.grantAdvancement(player, "pokerelics:dun_dun_dun_dun_dun");
	}
}

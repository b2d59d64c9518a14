/*
 * Routes damage and death events to the relics worn by the entities involved, found through
 * Relic.wornRelic. On incoming damage the victim's relic runs first, then the attacker's, and both
 * get the same event object. On death only the killer's relic is notified.
 */
package net.synevel.pokerelics.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.synevel.pokerelics.item.Relic;

/**
 * Dispatches combat events to the worn relic: its onWearerHurt,
 * onWearerAttacks and onWearerKills overrides decide the reaction.
 */
@EventBusSubscriber
public class RelicCombatHandler {
	@SubscribeEvent
	public static void onIncomingDamage(LivingIncomingDamageEvent event) {
		LivingEntity victim = event.getEntity();
		ItemStack victimWorn = Relic.wornRelic(victim);
		// Checking the item's type skips the hook when wornRelic returns a stack without a relic.
		if (victimWorn.getItem() instanceof Relic victimRelic)
			victimRelic.onWearerHurt(victim, victimWorn, event);
		// The source's entity is null for unowned damage such as falls; then only the victim's
		// hook runs.
		Entity attacker = event.getSource().getEntity();
		if (attacker != null) {
			ItemStack attackerWorn = Relic.wornRelic(attacker);
			if (attackerWorn.getItem() instanceof Relic attackerRelic)
				attackerRelic.onWearerAttacks(attacker, attackerWorn, victim, event);
		}
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		Entity killer = event.getSource().getEntity();
		// A death with no responsible entity has no relic to notify.
		if (killer == null)
			return;
		ItemStack worn = Relic.wornRelic(killer);
		if (worn.getItem() instanceof Relic relic)
			relic.onWearerKills(killer, worn, event.getEntity(), event);
	}
}

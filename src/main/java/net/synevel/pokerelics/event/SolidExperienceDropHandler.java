/*
 * Gives a hostile mob killed on the server by a player a 1% chance to drop one Solid Experience,
 * if that player has a relic in either hand or in the slot Relic.wornRelic reports. The side,
 * victim, killer and relic checks come before the random roll.
 */
package net.synevel.pokerelics.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRItems;

/**
 * Solid Experience drops, rarely, from slain hostile mobs — but only while the
 * killer holds or wears a relic.
 */
@EventBusSubscriber
public class SolidExperienceDropHandler {

    /**
     * Compared against nextDouble(), which is in [0, 1), so a roll of 0.004 drops and 0.5 does
     * not.
     */
    private static final double DROP_CHANCE = 0.01;

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity victim = event.getEntity();
        // Drops are only added on the server, where the drop list is spawned.
        if (victim.level().isClientSide() || !(victim instanceof Enemy)) return;

        // This is the entity credited with the kill, such as the player who shot an arrow, not the
        // arrow itself.
        Entity killer = event.getSource().getEntity();
        if (!(killer instanceof Player player) || !holdsRelic(player)) return;

        if (victim.getRandom().nextDouble() >= DROP_CHANCE) return;

        // Placed half a block above the victim's feet.
        ItemEntity drop = new ItemEntity(
                victim.level(), victim.getX(), victim.getY() + 0.5, victim.getZ(),
                new ItemStack(PRItems.SOLID_EXPERIENCE.get()));
        drop.setDefaultPickUpDelay();
        // Joins the mob's normal loot in the event's drop list instead of being spawned directly.
        event.getDrops().add(drop);
    }

    private static boolean holdsRelic(Player player) {
        // Any one of the three slots holding a Relic item is enough.
        return player.getMainHandItem().getItem() instanceof Relic
                || player.getOffhandItem().getItem() instanceof Relic
                || Relic.wornRelic(player).getItem() instanceof Relic;
    }
}

package net.synevel.pokerelics.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRItems;

/**
 * Solid Experience levels a relic in the anvil: left = relic, right = Solid
 * Experience, one consumed per level. Capped at level 5.
 */
@EventBusSubscriber
public class SolidExperienceAnvilHandler {

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack relic = event.getLeft();
        ItemStack fuel = event.getRight();
        if (!(relic.getItem() instanceof Relic)
                || fuel.getItem() != PRItems.SOLID_EXPERIENCE.get()) return;

        int level = Relic.level(relic);
        // At the cap no output is set, so the anvil shows no result.
        if (level >= Relic.MAX_LEVEL) return;

        // The output is a copy; the left stack is untouched until the result is taken.
        ItemStack out = relic.copy();
        Relic.setLevel(out, level + 1);
        event.setOutput(out);
        // One Solid Experience per level, however many sit in the right slot.
        event.setMaterialCost(1);
        // For example, level 2 costs 5 XP levels.
        event.setCost(3 + level); // cost rises with the relic's level
    }
}

package net.synevel.pokerelics.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.network.PRVariables;

/**
 * Drives Relic.onWornTick for the relic in the player's back slot every player
 * tick.
 *
 * Attunement is enforced here too: a worn relic attuned to another player is
 * taken out of the back slot and given back to the wearer with a warning.
 */
@EventBusSubscriber
public class RelicWornTickHandler {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) return;

        PRVariables.PlayerVariables vars = player.getData(PRVariables.PLAYER_VARIABLES);
        ItemStack back = vars.backSlot;
        // An empty back slot skips both the tick and the attunement check.
        if (back.isEmpty()) return;

        if (back.getItem() instanceof Relic relic) {
            // Ticks before the attunement check, so a relic attuned to someone else still runs one
            // tick for this wearer.
            relic.onWornTick(player.level(), player, back, player.getX(), player.getY(), player.getZ());
        }

        // Attunement: unequip if worn by someone else.
        String owner = Relic.attunedPlayer(back);
        // The owner is compared with the wearer's display-name string. An empty owner means anyone
        // may wear it.
        if (!owner.isEmpty() && !owner.equals(player.getDisplayName().getString())) {
            // The slot is emptied and marked for sync before the copy is handed out, so the relic
            // is never in both places.
            vars.backSlot = ItemStack.EMPTY.copy();
            vars.markSyncDirty();
            ItemStack give = back.copy();
            give.setCount(1);
            ItemHandlerHelper.giveItemToPlayer(player, give);
            // Runs on both sides; the warning is sent from the server only, so it appears once.
            if (!player.level().isClientSide()) {
                player.displayClientMessage(Component.literal(
                        "This Relic is attuned to " + owner + "!"), true);
            }
        }
    }
}

/*
 * Adds relic status lines to item tooltips on the client, either through the tooltip event or
 * through the public overload that callers can invoke with their own list. Relics get durability,
 * attunement and level lines placed right under the name, then optional layers inserted at a
 * moving index so they stay in order. Items that are not relics but belong to this mod's namespace
 * get a single description line or hint, and only when a non-blank translation exists.
 */
package net.synevel.pokerelics.event;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRelics;

/**
 * Tooltip layout for every relic, inserted after the item name:
 *
 *   durability line
 *   attunement line
 *   level line — relic level + progress to next, or the max banner
 *
 * Then:
 *   - Multiquiver: a line naming the stored ammo and its count.
 *   - SHIFT: active/passive line and the relic's description, otherwise a hint.
 *   - CTRL: the level buffs header and the relic's level buffs, otherwise a hint.
 *
 * Other items of this mod get their shift-gated description line, if translated.
 */
@EventBusSubscriber(Dist.CLIENT)
public class RelicTooltipHandler {

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // Passes the event through only so both entry points share one body.
        appendTooltip(event, event.getEntity(), event.getItemStack(), event.getToolTip());
    }

    public static void appendTooltip(Entity entity, ItemStack itemstack, List<Component> tooltip) {
        appendTooltip(null, entity, itemstack, tooltip);
    }

    private static void appendTooltip(@Nullable Event event, Entity entity, ItemStack itemstack, List<Component> tooltip) {
        // Nothing at all is added when there is no entity, not even the description line for items
        // that are not relics.
        if (entity == null || tooltip == null) {
            return;
        }

        if (!(itemstack.getItem() instanceof Relic relic)) {
            appendItemDescription(itemstack, tooltip);
            return;
        }

        // Lines 1-3 always shown, then every held-key layer, in this order:
        //   multiquiver inventory · shift description · ctrl level buffs
        tooltip.add(1, durabilityLine(itemstack));
        // The fixed indices 1 to 3 need the list to already hold the name at index 0; lines that
        // were already below the name are pushed under the relic lines.
        tooltip.add(2, attunementLine(itemstack));
        tooltip.add(3, levelLine(itemstack));

        // Next insertion point; each layer advances it so the multiquiver line, the shift layer
        // and the ctrl layer keep this order above any pre-existing lines.
        int idx = 4;
        boolean multiquiver = itemstack.getItem() == PRelics.MULTIQUIVER.get();
        if (multiquiver) {
            // Only slot 0 of the item's handler is read as the stored ammo.
            ItemStack stored = getItemStackFromItemStackSlot(0, itemstack);
            if (stored.isEmpty()) {
                tooltip.add(idx++, Component.translatable("tooltip.pokerelics.multiquiver.empty"));
            } else {
                tooltip.add(idx++, Component.translatable("tooltip.pokerelics.multiquiver.stored", stored.getDisplayName(), Relic.fmt("##", stored.getCount())));
            }
        }

        if (Screen.hasShiftDown()) {
            // Active versus passive is decided by membership in this item tag, not by the relic
            // class.
            boolean active = itemstack.is(ItemTags.create(
                    ResourceLocation.parse("pokerelics:active_relics")));
            tooltip.add(idx++, Component.translatable(active
                    ? "tooltip.pokerelics.relic.active"
                    : "tooltip.pokerelics.relic.passive"));

            // The description is collected into a separate list first so its size is known for
            // advancing idx.
            List<Component> description = new ArrayList<>();
            relic.appendRelicDescription(itemstack, entity, description);
            tooltip.addAll(idx, description);
            idx += description.size();
        } else {
            tooltip.add(idx++, Component.translatable("tooltip.pokerelics.relic.hold_shift"));
        }

        if (Screen.hasControlDown()) {
            List<Component> buffs = new ArrayList<>();
            relic.appendLevelBuffs(itemstack, entity, buffs);
            // A placeholder keeps the buffs header from standing alone when a relic reports no
            // buffs.
            if (buffs.isEmpty()) {
                buffs.add(Component.translatable("tooltip.pokerelics.relic.no_buffs"));
            }
            tooltip.add(idx++, Component.translatable("tooltip.pokerelics.relic.buffs_header", Relic.level(itemstack)));
            tooltip.addAll(idx, buffs);
        } else {
            // idx is not advanced because this is the last insertion.
            tooltip.add(idx, Component.translatable("tooltip.pokerelics.relic.hold_ctrl"));
        }
    }

    /** Shift-gated description line for other items of this mod, if one is translated. */
    private static void appendItemDescription(ItemStack itemstack, List<Component> tooltip) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(itemstack.getItem());
        // Limits the description line to items registered under this mod's namespace.
        if (!"pokerelics".equals(id.getNamespace())) return;

        String key = itemstack.getItem().getDescriptionId() + ".description";
        // Missing or blank translations add nothing, so no shift hint appears for items without a
        // description.
        if (!hasText(key)) return;

        tooltip.add(1, Screen.hasShiftDown()
                ? Component.translatable(key)
                : Component.translatable("tooltip.pokerelics.relic.hold_shift"));
    }

    private static boolean hasText(String key) {
        // A key that exists but translates to whitespace is treated as having no text.
        return I18n.exists(key) && !I18n.get(key).isBlank();
    }

    /**
     * Worked thresholds for max 100: damage 0 is full, 1–49 high, 50–75 medium, 76–87 low, 99
     * broken, and 88–98 or 100 critical; division is in doubles, so odd maxima such as 7 compare
     * against 3.5. A max of 0 with damage 0 reads full as 0/0.
     */
    private static Component durabilityLine(ItemStack itemstack) {
        int max = itemstack.getMaxDamage();
        int dmg = itemstack.getDamageValue();
        String remaining = Relic.fmt("###", max - dmg);
        String total = Relic.fmt("###", max);
        if (dmg == 0) {
            return Component.translatable("tooltip.pokerelics.relic.durability.full", remaining, total);
        } else if (dmg < max / 2.0) {
            return Component.translatable("tooltip.pokerelics.relic.durability.high", remaining, total);
        } else if (dmg <= max - max / 4.0) {
            return Component.translatable("tooltip.pokerelics.relic.durability.medium", remaining, total);
        } else if (dmg <= max - max / 8.0) {
            return Component.translatable("tooltip.pokerelics.relic.durability.low", remaining, total);
        } else if (dmg == max - 1) {
            // The broken line takes no arguments, unlike the others.
            return Component.translatable("tooltip.pokerelics.relic.durability.broken");
        } else {
            return Component.translatable("tooltip.pokerelics.relic.durability.critical", remaining, total);
        }
    }

    /** Relic level with progress, or the max banner from level 5 on. */
    private static Component levelLine(ItemStack itemstack) {
        if (Relic.level(itemstack) >= Relic.MAX_LEVEL) {
            return Component.translatable("tooltip.pokerelics.relic.level_max");
        }
        // Shows the current level plus the experience gathered within it against the span of that
        // level.
        return Component.translatable("tooltip.pokerelics.relic.level",
                Relic.level(itemstack),
                Relic.fmt("###", Relic.xpIntoLevel(itemstack)),
                Relic.fmt("###", Relic.xpSpanOfLevel(itemstack)));
    }

    /** Who the relic is attuned to, or the banner that it is unattuned. */
    private static Component attunementLine(ItemStack itemstack) {
        String player = Relic.attunedPlayer(itemstack);
        // attunedPlayer must return a non-null name, since an empty name is what marks the relic
        // as unattuned.
        return player.isEmpty()
                ? Component.translatable("tooltip.pokerelics.relic.unattuned")
                : Component.translatable("tooltip.pokerelics.relic.attuned", player);
    }

    private static ItemStack getItemStackFromItemStackSlot(int slotID, ItemStack itemStack) {
        IItemHandler itemHandler = itemStack.getCapability(Capabilities.ItemHandler.ITEM, null);
        if (itemHandler != null && slotID >= 0 && slotID < itemHandler.getSlots()) {
            // A copy is returned so the tooltip code cannot change the stack held in the handler.
            return itemHandler.getStackInSlot(slotID).copy();
        }
        // A missing capability or an out-of-range slot gives the empty stack, which the
        // multiquiver line shows as empty.
        return ItemStack.EMPTY;
    }
}

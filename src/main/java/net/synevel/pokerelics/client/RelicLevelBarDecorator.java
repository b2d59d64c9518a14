/*
 * Draws a relic level-progress bar across the bottom of item slots. One shared decorator is
 * registered for every relic registry entry. Each render skips non-relics and relics with no XP,
 * then draws a black backing two pixels tall and a one-pixel fill whose width follows level
 * progress, coloured brighter at max level.
 */
package net.synevel.pokerelics.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRelics;

/** Vanilla-style durability bar for Pokerelics relic levels. */
@EventBusSubscriber(modid = "pokerelics", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class RelicLevelBarDecorator implements IItemDecorator {
    /**
     * Matches the backing fill, which spans x+2 to x+15.
     */
    private static final int BAR_WIDTH = 13;
    private static final int BACKING_COLOR = 0xFF000000;
    private static final int FILL_COLOR = 0xFF3FA9F5;
    private static final int MAX_COLOR = 0xFF7FE3FF;

    @SubscribeEvent
    public static void registerDecorations(RegisterItemDecorationsEvent event) {
        RelicLevelBarDecorator decorator = new RelicLevelBarDecorator();
        PRelics.REGISTRY.getEntries().forEach(item -> event.register(item.get(), decorator));
    }

    @Override
    public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        if (!(stack.getItem() instanceof Relic) || Relic.relicXp(stack) <= 0.0D) return false;

        double progress = Relic.levelProgress(stack);
        // Progress is rounded to whole pixels; for example, 0.5 gives 6.5, which rounds to 7
        // pixels.
        int segments = Math.round((float) (progress * BAR_WIDTH));
        int color = Relic.level(stack) >= Relic.MAX_LEVEL ? MAX_COLOR : FILL_COLOR;

        // The backing covers rows y+11 and y+12 while the fill covers only y+11, so a black row
        // stays visible below the fill.
        guiGraphics.fill(RenderType.guiOverlay(), xOffset + 2, yOffset + 11, xOffset + 15, yOffset + 13, BACKING_COLOR);
        // Progress below about 0.0385 rounds to zero pixels, so only the backing is drawn.
        if (segments > 0) {
            guiGraphics.fill(RenderType.guiOverlay(), xOffset + 2, yOffset + 11, xOffset + 2 + segments, yOffset + 12, color);
        }
        return false;
    }
}

package net.synevel.pokerelics.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.item.Relic;

/**
 * Picks which glint overlay (if any) a relic gets: a relic attuned to someone else always
 * glints, a relic attuned to the viewer glints only while shift-hovered in a container.
 */
public final class RelicGlint {
    private RelicGlint() {}

    public static boolean shouldGlint(ItemStack stack) {
        return texture(stack) != null;
    }

    /**
     * The glint texture to draw for this stack, or {@code null} for no glint.
     */
    public static ResourceLocation texture(ItemStack stack) {
        if (!(stack.getItem() instanceof Relic) || !Relic.isAttuned(stack)) return null;
        Player viewer = Minecraft.getInstance().player;
        if (viewer == null) return null;
        if (!Relic.isAttunedTo(stack, viewer)) return PRRenderTypes.UNATTUNED_GLINT;
        return hoveredWithShift(stack) ? PRRenderTypes.ATTUNED_GLINT : null;
    }

    private static boolean hoveredWithShift(ItemStack stack) {
        if (!Screen.hasShiftDown()) return false;
        Screen screen = Minecraft.getInstance().screen;
        if (!(screen instanceof AbstractContainerScreen<?> container)) return false;
        Slot hovered = container.hoveredSlot;
        return hovered != null && hovered.getItem() == stack;
    }
}

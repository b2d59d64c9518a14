/*
 * Shows a plain grey panel with the title and a column of buttons, one per entry in
 * StarterRelicGUIMenu.STARTERS, each labelled with that item's name. Clicking a button sends its
 * list index to the server through handleInventoryButtonClick with this menu's container id, and
 * the menu handles the choice. The constructor sizes the panel from the button count, and init
 * places the buttons inside it relative to leftPos and topPos.
 */
package net.synevel.pokerelics.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.world.inventory.StarterRelicGUIMenu;

/**
 * The starter-relic picker: one button per starter, each sending its index as a menu button click
 * ({@link StarterRelicGUIMenu} gives that relic).
 */
public class StarterRelicGUIScreen extends AbstractContainerScreen<StarterRelicGUIMenu> {
    private static final int BUTTON_WIDTH = 160;
    private static final int BUTTON_HEIGHT = 20;
    private static final int PADDING = 8;
    /** Room above the buttons for the title (drawn at y 6, 9 high). */
    private static final int TITLE_HEIGHT = 10;
    private static final int PANEL_COLOR = 0xFFC6C6C6;

    public StarterRelicGUIScreen(StarterRelicGUIMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 160-wide buttons plus 8 of padding on each side give a 176-wide panel.
        this.imageWidth = BUTTON_WIDTH + 2 * PADDING;
        // Each button takes 20 plus a gap of 4, minus the last gap; with three starters that is
        // 68, plus 10 for the title and 16 of padding, giving 94.
        this.imageHeight = TITLE_HEIGHT + StarterRelicGUIMenu.STARTERS.size() * (BUTTON_HEIGHT + 4) - 4 + 2 * PADDING;
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < StarterRelicGUIMenu.STARTERS.size(); i++) {
            // Copied into an effectively final local so each lambda sends its own index, not the
            // loop counter.
            int button = i;
            Component label = new ItemStack(StarterRelicGUIMenu.STARTERS.get(i).get()).getHoverName();
            // The first button sits at topPos + 18 (title room plus padding), and each following
            // one is 24 lower.
            this.addRenderableWidget(Button.builder(label,
                            b -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, button))
                    .bounds(this.leftPos + PADDING, this.topPos + TITLE_HEIGHT + PADDING + i * (BUTTON_HEIGHT + 4), BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build());
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // A solid fill instead of a texture; the FF top byte of PANEL_COLOR makes it opaque.
        guiGraphics.fill(RenderType.gui(), this.leftPos, this.topPos,
                this.leftPos + this.imageWidth, this.topPos + this.imageHeight, PANEL_COLOR);
    }

    // Only the title: the picker has no inventory.
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0x404040, false);
    }
}

/*
 * Draws the compactor GUI from one 256x256 texture. It draws the background first, then three
 * gauges sized by the menu's synced getters: the flame for the burn time left, the arrow for
 * compaction and the XP tank with its full marker. Tooltips are drawn after the default rendering.
 */
package alnetro.trashcompactor.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class TrashCompactorScreen extends AbstractContainerScreen<@NotNull TrashCompactorMenu> {
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("trashcompactor", "textures/gui/container/trash_compactor.png");

    public TrashCompactorScreen(TrashCompactorMenu menu, Inventory inv, Component component) {
        super(menu, inv, component);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        // The background covers the full image size, taken from the texture's top-left corner.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0, 0, imageWidth, imageHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        renderFuel(guiGraphics, x, y);
        renderCompactingProgress(guiGraphics, x, y);
        renderXpContainer(guiGraphics, x, y);
    }

    protected void renderFuel(GuiGraphics guiGraphics, int x, int y) {
        // Drawn only while litTime is above 0; the flame sprite is at u 176 with its bottom at v
        // 12, so a progress of 6 draws 7 rows from v 6 at y+42.
        if (menu.isBurning()) {
            //burning progress
            int litProgress = menu.getLitProgress();
            // Fills the flame from the bottom up with litProgress+1 rows; at 13 it draws 14 rows
            // starting at y+35.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x + 26, y + 36 + 12 - litProgress, 176, 12 - litProgress, 14, litProgress + 1, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
    }

    protected void renderCompactingProgress(GuiGraphics guiGraphics, int x, int y) {
        if (menu.isCompacting()) {
            //compacting progress
            int compactingProgress = menu.getCompactingProgress();
            // The arrow grows rightward from u 176, v 14 and is one pixel wider than the progress,
            // so 12 draws 13 columns.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x + 63, y + 35, 176, 14, compactingProgress + 1, 16, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
    }

    protected void renderXpContainer(GuiGraphics guiGraphics, int x, int y) {
        if (menu.containsXp()) {
            int xpProgress = menu.getContainedXpProgress();
            // The fill grows upward from y+69, using the sprite column that ends at v 89; 26
            // pixels start at y+43 and v 63.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x + 108, y + 69 - xpProgress, 176, 89 - xpProgress, 16, xpProgress, TEXTURE_WIDTH, TEXTURE_HEIGHT);
            if (menu.isXpProgressFull()) {
                // The full-tank marker is drawn only at 64 points.
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x + 115, y + 11, 183, 31, 28, 6, TEXTURE_WIDTH, TEXTURE_HEIGHT);
            }
        }
        // The tank overlay is drawn last across the whole 52-pixel gauge, empty or not, so it sits
        // on top of the fill.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x + 108, y + 17, 192, 37, 16, 52, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        // Adds hover tooltips for slot items after the default render.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
}

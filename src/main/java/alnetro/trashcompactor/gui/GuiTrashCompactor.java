/*
 * Client screen that builds its own ContainerTrashCompactor around the given tile entity. It draws
 * the background texture centred on screen, then overlays the fuel, XP and compacting gauges using
 * the pixel sizes the container computes. The foreground pass draws the machine's name and the
 * player inventory's name.
 */
package alnetro.trashcompactor.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import alnetro.trashcompactor.container.ContainerTrashCompactor;

public class GuiTrashCompactor extends GuiContainer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("trashcompactor",
            "textures/gui/container/trash_compactor.png");

    private ContainerTrashCompactor container;

    private final InventoryPlayer inv;
    private final TileEntity tileEntity;

    public GuiTrashCompactor(InventoryPlayer inv, TileEntity tileEntity) {
        super(new ContainerTrashCompactor(inv, tileEntity));

        this.inv = inv;
        this.tileEntity = tileEntity;

        // Kept as the typed container so the render helpers can call its gauge methods directly.
        container = (ContainerTrashCompactor) field_147002_h;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(tileEntity.func_145748_c_().func_150260_c(), 8, 6, 4210752);
        // Places the inventory title 94 pixels above the bottom edge of the GUI.
        field_146289_q.func_78276_b(inv.func_145748_c_().func_150260_c(), 8, field_147000_g - 96 + 2, 4210752);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        int i = (field_146294_l - field_146999_f) / 2;
        int j = (field_146295_m - field_147000_g) / 2;
        func_73729_b(i, j, 0, 0, field_146999_f, field_147000_g);

        renderFuel(i, j);
        renderXpContainer(i, j);
        renderCompactingProgress(i, j);
    }

    protected void renderFuel(int x, int y) {
        if (container.isBurning()) {
            int k = container.getLitProgress();
            // The flame is drawn from the bottom up. With k = 6, the strip starts 6 pixels above
            // the gauge base and is k+1 = 7 pixels tall, so it shrinks downward as fuel runs out.
            func_73729_b(x + 26, y + 36 + 12 - k, 176, 12 - k, 14, k + 1);
        }
    }

    protected void renderCompactingProgress(int x, int y) {
        if (container.isCompacting()) {
            int k = container.getCompactingProgress();
            func_73729_b(x + 63, y + 35, 176, 14, k + 1, 16);
        }
    }

    protected void renderXpContainer(int x, int y) {
        if (container.containsXp()) {
            int k = container.getContainedXpProgress();
            // The fill rises from y+69 to y+69-k. The texture source is offset by the same k, so
            // the matching slice of the gauge image is copied.
            func_73729_b(x + 108, y + 69 - k, 176, 89 - k, 16, k);

            if(container.isXpProgressFull()) {
                func_73729_b(x + 115, y + 11, 183, 31, 28, 6);
            }
        }

        // Drawn after the fill on every frame, so this overlay always sits on top of the XP bar.
        func_73729_b(x + 108, y + 17, 192, 37, 16, 52);
    }
}

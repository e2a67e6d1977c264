/*
 * Container for the trash compactor that adds the player's 27 main inventory slots, then the 9
 * hotbar slots, then the machine's four slots. Container indices 0–35 therefore belong to the
 * player and 36–39 to the machine. Shift-click moves go through a shared QuickMoveHelper, which
 * calls back into this container's stack-merge routine. The gauge getters read the tile entity
 * directly and scale its counters to the pixel sizes that GuiTrashCompactor draws.
 */
package alnetro.trashcompactor.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import alnetro.trashcompactor.tileentity.TileEntityTrashCompactor;
import alnetro.trashcompactor.util.QuickMoveHelper;

public class ContainerTrashCompactor extends Container {
    private static final QuickMoveHelper QUICK_MOVE_HELPER = new QuickMoveHelper(4);

    private final TileEntityTrashCompactor tileEntity;

    private final IItemHandler itemHandler;

    private int compactingProgress;
    private int compactingMaxProgress;
    private int xpFillProgress;
    private int litTime;
    private int litDuration;

    public ContainerTrashCompactor(InventoryPlayer inv, PacketBuffer buffer) {
        // Reads a block position from the buffer and looks up the tile entity there in the
        // player's world. The cast in the other constructor assumes that tile entity is a trash
        // compactor.
        this(inv, inv.field_70458_d.field_70170_p.func_175625_s(buffer.func_179259_c()));
    }

    public ContainerTrashCompactor(InventoryPlayer inv, TileEntity entity) {
        tileEntity = (TileEntityTrashCompactor) entity;

        addPlayerInv(inv);
        addPlayerHotBar(inv);

        // The null facing returns the full four-slot inventory rather than a single side's view,
        // so the four slots below use indices 0–3 of it.
        itemHandler = tileEntity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);

        func_75146_a(new SlotItemHandler(itemHandler, 0, 26, 17));
        func_75146_a(new SlotItemHandler(itemHandler, 1, 26, 53));
        func_75146_a(new SlotItemHandler(itemHandler, 2, 134, 17));
        func_75146_a(new SlotItemHandler(itemHandler, 3, 134, 53));
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        return QUICK_MOVE_HELPER.quickMoveStack(playerIn, field_75151_b, index,
                ctx -> func_75135_a(ctx.stack, ctx.startIndex, ctx.endIndex, ctx.reverseDirection));
    }

    public boolean isBurning() {
        return tileEntity.getLitTime() > 0;
    }

    public boolean isCompacting() {
        return tileEntity.getCompactingProgress() > 0;
    }

    public boolean containsXp() {
        return tileEntity.getXpFillProgress() > 0;
    }

    public int getLitProgress() {
        int max = tileEntity.getLitDuration();
        // Scales the remaining burn time to 0–13 pixels. For example, 100 of 200 ticks left gives
        // 100*13/200 = 6. A zero duration yields 0 instead of dividing by zero.
        return max != 0 ? tileEntity.getLitTime() * 13 / max : 0;
    }

    public int getContainedXpProgress() {
        int max = TileEntityTrashCompactor.XP_CAPACITY;
        int i = tileEntity.getXpFillProgress();
        // Scales stored XP to 0–52 pixels but shows at least 1 once any XP is held. For 1 of 64,
        // 52/64 = 0 is raised to 1; for 32, the result is 26.
        return max != 0 ? Math.max(i > 0 ? 1 : 0, i * 52 / max) : 0;
    }

    public boolean isXpProgressFull() {
        return tileEntity.getXpFillProgress() >= TileEntityTrashCompactor.XP_CAPACITY;
    }

    public int getCompactingProgress() {
        int i = tileEntity.getCompactingProgress();
        int j = tileEntity.getCompactingMaxProgress();
        // Scales progress to a 0–24 pixel arrow, so 25 of 50 ticks gives 12. A zero maximum is
        // guarded to avoid dividing by it.
        return j != 0 && i != 0 ? i * 24 / j : 0;
    }

    private void addPlayerInv(InventoryPlayer inv) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Inventory indices 9–35 are the three main rows. Rows sit 18 pixels apart,
                // starting at y 84.
                func_75146_a(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotBar(InventoryPlayer inv) {
        for (int i = 0; i < 9; ++i) {
            func_75146_a(new Slot(inv, i, 8 + i * 18, 142));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        // Usable while the tile entity is still in the world and the player within 8 blocks of it.
        BlockPos pos = tileEntity.func_174877_v();
        return !tileEntity.func_145837_r()
                && playerIn.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= 64.0D;
    }
}

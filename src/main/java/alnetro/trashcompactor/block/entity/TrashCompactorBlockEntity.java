/*
 * Runs a fuel-powered machine on the server. While lit, it consumes one input item every fifty
 * ticks and banks one XP point per item, up to 64. Once the tank is full, it turns a glass bottle
 * into an experience bottle in the result slot. The static tick method drives the whole cycle: it
 * burns fuel, advances compacting through compactItem, bottles through fillXpBottle and toggles
 * the block's LIT property. The five counters reach the open menu through data, and the slots and
 * most counters are written in saveAdditional and restored in loadAdditional.
 */
package alnetro.trashcompactor.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import alnetro.trashcompactor.block.TrashCompactorBlock;
import alnetro.trashcompactor.gui.TrashCompactorMenu;
import alnetro.trashcompactor.registry.BlockEntityTypeInit;

public class TrashCompactorBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
    /**
     * Lit ticks needed to consume one input item; also the starting value of
     * compactingMaxProgress.
     */
    public static final int COMPACTING_TIME = 50;
    /**
     * XP points held before bottling; at one point per item, 64 items fill it, which takes about
     * 3200 lit ticks.
     */
    public static final int XP_CAPACITY = 64;
    private static final int XP_PER_ITEM = 1;
    private static final int SLOT_INPUT_ITEM = 0;
    private static final int SLOT_FUEL = 1;
    private static final int SLOT_INPUT_BOTTLE = 2;
    private static final int SLOT_RESULT = 3;
    /**
     * Indexed by the SLOT_ constants above; the menu's first four slots use the same indices.
     */
    private NonNullList<@NotNull ItemStack> items = NonNullList.withSize(4, ItemStack.EMPTY);
    private int compactingProgress;
    /**
     * Not written by saveAdditional, so a loaded instance starts again at COMPACTING_TIME.
     */
    private int compactingMaxProgress = COMPACTING_TIME;
    private int xpFillProgress;
    /**
     * litTime counts down the remaining burn ticks, while litDuration keeps the fuel's full burn
     * time so the menu can show the fraction left.
     */
    private int litTime;
    private int litDuration;

    /**
     * The menu reads these by index (0 litTime, 1 litDuration, 2 progress, 3 max progress, 4 XP),
     * so any reordering must change TrashCompactorMenu too.
     */
    protected final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> TrashCompactorBlockEntity.this.litTime;
                case 1 -> TrashCompactorBlockEntity.this.litDuration;
                case 2 -> TrashCompactorBlockEntity.this.compactingProgress;
                case 3 -> TrashCompactorBlockEntity.this.compactingMaxProgress;
                case 4 -> TrashCompactorBlockEntity.this.xpFillProgress;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> TrashCompactorBlockEntity.this.litTime = value;
                case 1 -> TrashCompactorBlockEntity.this.litDuration = value;
                case 2 -> TrashCompactorBlockEntity.this.compactingProgress = value;
                case 3 -> TrashCompactorBlockEntity.this.compactingMaxProgress = value;
                case 4 -> TrashCompactorBlockEntity.this.xpFillProgress = value;
            }
        }

        @Override
        public int getCount() {
            return 5;
        }
    };

    public TrashCompactorBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityTypeInit.TRASH_COMPACTOR.get(), pos, blockState);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public int @NotNull [] getSlotsForFace(@NotNull Direction side) {
        // The front face feeds bottles, the top feeds items to compact, the bottom yields results,
        // and every other side feeds fuel.
        var facing = getBlockState().getValue(TrashCompactorBlock.FACING);
        if (side == facing)
            return new int[] { SLOT_INPUT_BOTTLE };
        else if (side == Direction.UP)
            return new int[] { SLOT_INPUT_ITEM };
        else if (side == Direction.DOWN)
            return new int[] { SLOT_RESULT };
        else return new int[] { SLOT_FUEL };
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, @NotNull ItemStack stack, @Nullable Direction side) {
        return canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, @NotNull ItemStack stack, @NotNull Direction side) {
        // Automation can pull only from the result slot; inputs, fuel and bottles stay inside.
        return slot == SLOT_RESULT;
    }

    @Override
    public boolean canPlaceItem(int index, @NotNull ItemStack stack) {
        // The fuel check needs a level, so this is only valid once the entity is placed in a
        // world.
        assert level != null;
        return switch (index) {
            case SLOT_INPUT_ITEM -> TrashCompactorBlock.isItemCompactable(stack);
            case SLOT_FUEL -> level.fuelValues().isFuel(stack);
            case SLOT_INPUT_BOTTLE -> stack.is(Items.GLASS_BOTTLE);
            case SLOT_RESULT -> false;
            default -> false;
        };
    }

    @Override
    public void preRemoveSideEffects(@NotNull BlockPos pos, @NotNull BlockState state) {
        super.preRemoveSideEffects(pos, state);
        // When the block is removed on the server, part of the stored XP drops as orbs, scaled by
        // how full the tank is.
        if (level instanceof ServerLevel serverlevel) {
            float percent = xpFillProgress / (float) XP_CAPACITY;
            // Orbs drop only above a fifth: 13 of 64 points (0.203) drops, 12 (0.1875) does not.
            if (percent > 0.2)  {
                int init = isXpFull() ? 3:0;
                // Two rolls of 0..4 give 0..8, scaled by the fill: at 32 points (0.5) that is 0..4
                // XP, and a full tank (1.0) adds the bonus 3, for 3..11.
                int xp = init + (int)((level.random.nextInt(5) + level.random.nextInt(5)) * percent);
                ExperienceOrb.award(serverlevel, getBlockPos().getCenter(), xp);
            }
        }
    }

    private boolean isLit() {
        return litTime > 0;
    }

    private boolean isXpFull() {
        return xpFillProgress >= XP_CAPACITY;
    }

    /**
     * Starts a new burn only when not already lit and fuel is present; returns true when the fuel
     * gave burn time, so the caller may compact this tick.
     */
    private boolean burnFuel() {
        ItemStack fuelStack = items.get(SLOT_FUEL);
        if (isLit() || fuelStack.isEmpty())
            return false;
        else {
            assert level != null;
            final int burnTime = fuelStack.getBurnTime(null, level.fuelValues());
            if (burnTime > 0) {
                litTime = burnTime;
                litDuration = burnTime;
                // A fuel with a crafting remainder has its slot set to that remainder; otherwise
                // one item is consumed.
                if (fuelStack.getCraftingRemainder() != ItemStack.EMPTY) {
                    items.set(SLOT_FUEL, fuelStack.getCraftingRemainder());
                } else {
                    fuelStack.shrink(1);
                }
                return true;
            } else return false;
        }
    }

    /**
     * Called when progress reaches the maximum; removes one input item, banks one XP point capped
     * at XP_CAPACITY and restarts progress from 0.
     */
    private void compactItem() {
        ItemStack input = items.get(SLOT_INPUT_ITEM);
        if (input.isEmpty())
            return;
        input.shrink(1);
        xpFillProgress = Math.min(xpFillProgress + XP_PER_ITEM, XP_CAPACITY);
        compactingProgress = 0;
    }

    /**
     * Succeeds when a glass bottle is present and the result stack has room; it then uses the
     * bottle and empties the tank.
     */
    private boolean fillXpBottle() {
        ItemStack bottle = items.get(SLOT_INPUT_BOTTLE);
        ItemStack result = items.get(SLOT_RESULT);
        if (!bottle.is(Items.GLASS_BOTTLE)) return false;
        if (!result.isEmpty() && result.getCount() >= result.getMaxStackSize()) return false;
        if (result.isEmpty())
            items.set(SLOT_RESULT, new ItemStack(Items.EXPERIENCE_BOTTLE));
        else if (result.is(Items.EXPERIENCE_BOTTLE))
            result.grow(1);
        bottle.shrink(1);
        xpFillProgress = 0;
        return true;
    }

    /**
     * The burn timer drops first, so on the tick it reaches 0 burnFuel can relight from the next
     * fuel; wasLit and isLit then both stay true and the block state is left alone.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, TrashCompactorBlockEntity entity) {
        if (level.isClientSide()) return;
        boolean changed = false;
        boolean wasLit = entity.isLit();

        if (entity.isLit()) {
            entity.litTime--;
            changed = true;
        }

        ItemStack input = entity.items.get(SLOT_INPUT_ITEM);
        // With a full tank or no input, progress decays by 2 per tick instead of resetting, so 30
        // falls to 0 in 15 ticks; no fuel is used in this branch.
        if (entity.isXpFull() || input.isEmpty()) {
            if (entity.compactingProgress > 0)
                entity.compactingProgress = Mth.clamp(entity.compactingProgress - 2, 0, entity.compactingMaxProgress);
        } else if (entity.isLit() || entity.burnFuel()) {
            entity.compactingProgress++;
            if (entity.compactingProgress >= entity.compactingMaxProgress) {
                entity.compactItem();
            }
        }

        // Checked after compacting, so the item that fills the tank is bottled in the same tick.
        if (entity.isXpFull())
            changed |= entity.fillXpBottle();

        // The LIT block property is written only when the burn state flips, which avoids a block
        // update every tick.
        if (wasLit != entity.isLit()) {
            state = state.setValue(TrashCompactorBlock.LIT, entity.isLit());
            // UPDATE_ALL updates neighbours and sends the new LIT state to clients.
            level.setBlock(pos, state, Block.UPDATE_ALL);
            changed = true;
        }

        if (changed)
            entity.setChanged();

    }

    @Override
    protected void saveAdditional(@NotNull ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
        output.putInt("compactingProgress", this.compactingProgress);
        output.putInt("xpFillProgress", this.xpFillProgress);
        output.putInt("litTime", this.litTime);
        output.putInt("litDuration", this.litDuration);
    }

    @Override
    protected void loadAdditional(@NotNull ValueInput input) {
        super.loadAdditional(input);
        ContainerHelper.loadAllItems(input, this.items);
        // Absent keys read as 0, leaving the machine unlit with no progress or XP.
        this.compactingProgress = input.getInt("compactingProgress").orElse(0);
        this.xpFillProgress = input.getInt("xpFillProgress").orElse(0);
        this.litTime = input.getInt("litTime").orElse(0);
        this.litDuration = input.getInt("litDuration").orElse(0);
    }

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.translatable("block.trashcompactor.trash_compactor");
    }

    @Override
    protected @NotNull NonNullList<@NotNull ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(@NotNull NonNullList<@NotNull ItemStack> items) {
        this.items = items;
    }

    @Override
    protected @NotNull AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory) {
        assert level != null;
        // Hands the live container and data to the menu; the access ties stillValid to this
        // block's position.
        return new TrashCompactorMenu(containerId, inventory, this, data, ContainerLevelAccess.create(level, getBlockPos()));
    }
}

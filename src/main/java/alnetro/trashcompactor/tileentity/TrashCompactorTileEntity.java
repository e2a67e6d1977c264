/*
 * Runs a fuel-powered block that consumes items from its input slot one at a time, adds one point
 * per item to an internal XP counter capped at XP_CAPACITY, and turns a full counter into a bottle
 * in the result slot. A four-slot TrashItemStackHandler holds every stack, and single-slot
 * SidedItemStackHandler views expose one slot per side, chosen in getCapability from the block's
 * FACING. Each server tick in func_73660_a burns fuel, advances compacting progress, flips the
 * block's LIT property when the burning state changes, and tries to bottle the XP once the counter
 * is full. The IIntArray in data mirrors the five progress fields for TrashCompactorContainer, and
 * the same fields are saved and loaded under matching NBT keys.
 */
package alnetro.trashcompactor.tileentity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.IIntArray;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.antlr.v4.runtime.misc.NotNull;

import alnetro.trashcompactor.block.TrashCompactorBlock;
import alnetro.trashcompactor.container.TrashCompactorContainer;
import alnetro.trashcompactor.registry.TileEntityInit;

public class TrashCompactorTileEntity extends TileEntity implements INamedContainerProvider, ITickableTileEntity {
    /**
     * Ticks of burning needed to consume one input item; compactItem resets the maximum back to
     * this after each item.
     */
    public static final int COMPACTING_TIME = 50;
    /**
     * Items needed to fill one bottle: with XP_PER_ITEM at 1 and COMPACTING_TIME at 50, a full
     * counter takes 64 × 50 = 3200 lit ticks.
     */
    public static final int XP_CAPACITY = 64;

    private static final int XP_PER_ITEM = 1;

    /**
     * Indices into itemHandler; the switch in TrashItemStackHandler.isItemValid uses the same
     * numbers as literals, so both must change together.
     */
    private static final int SLOT_INPUT_ITEM = 0;
    private static final int SLOT_FUEL = 1;
    private static final int SLOT_INPUT_BOTTLE = 2;
    private static final int SLOT_RESULT = 3;

    /**
     * The single owner of all four stacks; every sided view below reads and writes through it.
     */
    private final TrashItemStackHandler itemHandler = new TrashItemStackHandler();

    private final LazyOptional<IItemHandler> lazyItemHandlerOptional = LazyOptional.of(() -> itemHandler);
    /**
     * Each lazy view is built on first request and invalidated in invalidateCaps.
     */
    private final LazyOptional<IItemHandler> lazyTopItemHandlerOptional = LazyOptional.of(this::createTopItemHandler);
    private final LazyOptional<IItemHandler> lazyBottomItemHandlerOptional = LazyOptional.of(this::createBottomItemHandler);
    private final LazyOptional<IItemHandler> lazyFrontItemHandlerOptional = LazyOptional.of(this::createFrontItemHandler);
    private final LazyOptional<IItemHandler> lazyFuelItemHandlerOptional = LazyOptional.of(this::createFuelItemHandler);

    /**
     * Each view maps its own slot 0 to one real slot, e.g. the bottom view's slot 0 is SLOT_RESULT
     * (3).
     */
    private ItemStackHandler createTopItemHandler() { return new SidedItemStackHandler(itemHandler, new int[] {SLOT_INPUT_ITEM}); }
    private ItemStackHandler createFuelItemHandler() { return new SidedItemStackHandler(itemHandler, new int[] {SLOT_FUEL}); }
    private ItemStackHandler createFrontItemHandler() { return new SidedItemStackHandler(itemHandler, new int[] {SLOT_INPUT_BOTTLE}); }
    private ItemStackHandler createBottomItemHandler() { return new SidedItemStackHandler(itemHandler, new int[] {SLOT_RESULT}); }

    /**
     * Indices 0 to 4 map to litTime, litDuration, compactingProgress, compactingMaxProgress and
     * xpFillProgress; the container sees only this array, so the order must match its reader.
     */
    protected final IIntArray data;

    private int compactingProgress;
    /**
     * Ticks of progress an item needs; func_73660_a compares compactingProgress against this
     * value.
     */
    private int compactingMaxProgress = COMPACTING_TIME;

    /**
     * XP points gathered so far, from 0 to XP_CAPACITY; fillXpBottle resets it to 0.
     */
    private int xpFillProgress;

    /**
     * Remaining and initial burn ticks of the current fuel item; litTime above 0 is what isLit
     * reports.
     */
    private int litTime;
    private int litDuration;

    public TrashCompactorTileEntity() {
        super(TileEntityInit.TRASH_COMPACTOR.get());

        // Reads and writes the live fields directly, so the container always sees current values.
        this.data = new IIntArray() {
            // Unknown indices read as 0.
            public int func_221476_a(int index) {
                switch (index) {
                    case 0:
                        return TrashCompactorTileEntity.this.litTime;
                    case 1:
                        return TrashCompactorTileEntity.this.litDuration;
                    case 2:
                        return TrashCompactorTileEntity.this.compactingProgress;
                    case 3:
                        return TrashCompactorTileEntity.this.compactingMaxProgress;
                    case 4:
                        return TrashCompactorTileEntity.this.xpFillProgress;
                    default:
                        return 0;
                }
            }

            // Unknown indices are ignored.
            public void func_221477_a(int index, int value) {
                switch (index) {
                    case 0:
                        TrashCompactorTileEntity.this.litTime = value;
                        break;
                    case 1:
                        TrashCompactorTileEntity.this.litDuration = value;
                        break;
                    case 2:
                        TrashCompactorTileEntity.this.compactingProgress = value;
                        break;
                    case 3:
                        TrashCompactorTileEntity.this.compactingMaxProgress = value;
                        break;
                    case 4:
                        TrashCompactorTileEntity.this.xpFillProgress = value;
                        break;
                }

            }

            public int func_221478_a() {
                return 5;
            }
        };
    }

    /**
     * A null side gets the full four-slot handler; a sided query first checks the block's facing,
     * so the front exposes only the bottle slot even on a horizontal side that would otherwise
     * reach fuel.
     */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if(cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if(side == null)
                return lazyItemHandlerOptional.cast();

            Direction stateFacing = this.func_195044_w().func_177229_b(TrashCompactorBlock.FACING);

            if(side == stateFacing)
                return lazyFrontItemHandlerOptional.cast();

            // Up reaches the input slot, down the result slot, and every remaining horizontal side
            // the fuel slot.
            switch(side) {
                case UP: return lazyTopItemHandlerOptional.cast();
                case DOWN: return lazyBottomItemHandlerOptional.cast();
                default: return lazyFuelItemHandlerOptional.cast();
            }
        }

        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();

        // Releases every cached handler so holders of the optionals stop using this block's
        // inventory.
        lazyItemHandlerOptional.invalidate();
        lazyTopItemHandlerOptional.invalidate();
        lazyFuelItemHandlerOptional.invalidate();
        lazyFrontItemHandlerOptional.invalidate();
        lazyBottomItemHandlerOptional.invalidate();
    }

    /**
     * Key names here must match those read back in func_230337_a_.
     */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        compound.func_218657_a("inventory", this.itemHandler.serializeNBT());
        compound.func_74768_a("litTime", this.litTime);
        compound.func_74768_a("litDuration", this.litDuration);
        compound.func_74768_a("compactingProgress", this.compactingProgress);
        compound.func_74768_a("compactingMaxProgress", this.compactingMaxProgress);
        compound.func_74768_a("xpFillProgress", this.xpFillProgress);

        return super.func_189515_b(compound);
    }

    @Override
    public void func_230337_a_(BlockState blockState, CompoundNBT compound) {
        super.func_230337_a_(blockState, compound);
        // Restores the stacks in place inside the existing handler, so the sided views built
        // around it stay valid.
        this.itemHandler.deserializeNBT(compound.func_74775_l("inventory"));
        this.litTime = compound.func_74762_e("litTime");
        this.litDuration = compound.func_74762_e("litDuration");
        this.compactingProgress = compound.func_74762_e("compactingProgress");
        this.compactingMaxProgress = compound.func_74762_e("compactingMaxProgress");
        this.xpFillProgress = compound.func_74762_e("xpFillProgress");
    }

    /**
     * Copies the stacks into an Inventory so InventoryHelper can scatter them, and may also
     * release orbs from the stored XP.
     */
    public void drops() {
        Inventory inv = new Inventory(itemHandler.getSlots());
        for(int i = 0 ; i < itemHandler.getSlots(); i++)
            inv.func_70299_a(i, itemHandler.getStackInSlot(i));

        // Orbs appear only above 20% fill, i.e. more than 12.8 of 64 points, so at least 13.
        float percent = (float)xpFillProgress / XP_CAPACITY;
        if(percent > 0.2) { // > 20% filled
            int init = isXpFull() ? 3 : 0;
            // Two rolls of 0 to 4 give 0 to 8, scaled by the fill fraction and truncated; e.g. at
            // 32 of 64 (0.5) with rolls 3 and 4, (7 × 0.5) = 3.5 gives 3 XP, while a full counter
            // adds 3 more, giving 3 to 11.
            int xp = init + (int)((field_145850_b.field_73012_v.nextInt(5) + field_145850_b.field_73012_v.nextInt(5)) * percent);

            Vector3d pos = getCenter(field_174879_c);

            // Split the xp into orbs of the standard sizes
            for (int i = xp; i > 0; ) {
                int j = ExperienceOrbEntity.func_70527_a(i);
                i -= j;

                field_145850_b.func_217376_c(new ExperienceOrbEntity(field_145850_b, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, j));
            }
        }


        // Spills the copied stacks at this block's position.
        InventoryHelper.func_180175_a(field_145850_b, field_174879_c, inv);
    }

    private static Vector3d getCenter(BlockPos pos) {
        return new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
    }

    private boolean isLit() {
        return litTime > 0;
    }

    private boolean isXpFull() {
        return xpFillProgress >= XP_CAPACITY;
    }

    // Attempt to compact an item
    private boolean compactItem() {
        // Only uses up one item and credits its XP; the tick decides when progress is complete.
        ItemStack inputStack = itemHandler.getStackInSlot(SLOT_INPUT_ITEM);
        if(inputStack.func_190926_b())
            return false;

        inputStack.func_190918_g(1);

        // Clamped so the counter never passes XP_CAPACITY even if an item is compacted when
        // already full.
        xpFillProgress = Math.min(xpFillProgress + XP_PER_ITEM, XP_CAPACITY);
        compactingProgress = 0;
        compactingMaxProgress = COMPACTING_TIME;

        return true;
    }

    /**
     * Turns a full XP counter into one result bottle, using one bottle from the bottle slot, and
     * reports whether it did.
     */
    private boolean fillXpBottle() {
        ItemStack bottleStack = itemHandler.getStackInSlot(SLOT_INPUT_BOTTLE);
        ItemStack resultStack = itemHandler.getStackInSlot(SLOT_RESULT);

        if(bottleStack.func_190926_b() || !bottleStack.func_77973_b().equals(Items.field_151069_bo))
            return false;
        // A result stack at its maximum size blocks bottling, and the XP stays full, which in turn
        // stops compacting until the slot is emptied.
        if(resultStack.func_190916_E() >= resultStack.func_77976_d())
            return false;

        // setStackInSlot is used for the empty case because TrashItemStackHandler.insertItem
        // rejects every item in the result slot.
        if(resultStack.func_190926_b())
            itemHandler.setStackInSlot(SLOT_RESULT, new ItemStack(Items.field_151062_by));
        else if(resultStack.func_77973_b().equals(resultStack.func_77973_b()))
            resultStack.func_190917_f(1);

        bottleStack.func_190918_g(1);
        // The whole counter is spent on one bottle.
        xpFillProgress = 0;

        return true;
    }

    /**
     * Starts burning a new fuel item only when not already burning; returns true if one was used.
     */
    private boolean burnFuel() {
        ItemStack fuelStack = itemHandler.getStackInSlot(SLOT_FUEL);
        if(isLit() || fuelStack.func_190926_b())
            return false;

        // Burn time comes from Forge's furnace fuel rules, so an item with no furnace burn time is
        // left in the slot.
        int burnTime = ForgeHooks.getBurnTime(fuelStack, IRecipeType.field_222150_b);
        if(burnTime <= 0)
            return false;

        // litDuration keeps the starting value so the container can show what fraction of the fuel
        // is left.
        litTime = burnTime;
        litDuration = litTime;
        fuelStack.func_190918_g(1);

        return true;
    }

    /**
     * Server-only per-tick update; the client returns at once and gets its state through data and
     * the block's LIT property.
     */
    @Override
    public void func_73660_a() {
        if(field_145850_b.func_201670_d())
            return;

        // Burning and XP state are captured before litTime is decremented, so the lit-state
        // comparison below detects a fuel item running out this tick.
        boolean isLit = this.isLit();
        boolean xpFull = this.isXpFull();
        ItemStack inputStack = itemHandler.getStackInSlot(SLOT_INPUT_ITEM);
        ItemStack fuelStack = itemHandler.getStackInSlot(SLOT_FUEL);

        boolean changed = false;

        // If the compactor is burning, decrement its life
        if(isLit())
            litTime--;

        // The compactor can run if the xp is not full and either:
        //  - The compactor is burning
        //  - There is an input item and a fuel item available
        boolean canRun = !xpFull && (isLit || (!inputStack.func_190926_b() && !fuelStack.func_190926_b()));
        // The decrement above happens even when the machine cannot run, so fuel keeps burning down
        // while the XP counter is full.
        if(canRun) {
            // The new fuel is counted as burning this same tick, so progress advances at once.
            if(!isLit() && burnFuel())
                changed = true;

            if(!inputStack.func_190926_b()) {
                if (isLit()) {
                    compactingProgress++;
                    // For example, with compactingMaxProgress at 50, the 50th lit tick with input
                    // present consumes one item and resets progress to 0.
                    if (compactingProgress >= compactingMaxProgress)
                        compactItem();

                    changed = true;
                }
            } else {
                // If the input item is gone reset progress
                compactingProgress = 0;
                changed = true;
            }
        } else if(compactingProgress > 0) {
            // If the compactor cannot run degrade the progress
            compactingProgress = MathHelper.func_76125_a(compactingProgress - 2, 0, compactingMaxProgress);
            changed = true;
        }

        // Only rewrites the block state when the LIT property still holds the old value, so it is
        // not set twice for the same change.
        if(isLit != isLit()) {
            changed = true;
            BlockState state = this.func_195044_w();
            if(state.func_177229_b(TrashCompactorBlock.LIT) == isLit) {
                state = state.func_206870_a(TrashCompactorBlock.LIT, !isLit);
                field_145850_b.func_180501_a(this.func_174877_v(), state, 3);
            }
        }

        // Tried every tick while full; if no bottle or no room is available the counter stays full
        // and canRun stays false.
        if(this.isXpFull()) {
            this.fillXpBottle();
            changed = true;
        }

        if(changed)
            this.func_70296_d();
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inv, PlayerEntity player) {
        // Passes data so the menu shows the live progress values.
        return new TrashCompactorContainer(windowId, inv, this, this.data);
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TranslationTextComponent("container.trashcompactor.trash_compactor");
    }

    // The item stack handler that is used internally
    class TrashItemStackHandler extends ItemStackHandler {
        /**
         * Four slots, indexed by the SLOT_ constants.
         */
        public TrashItemStackHandler() { super(4); }

        /**
         * Any stack change, including one made through a sided view, marks the tile entity as
         * changed.
         */
        @Override
        protected void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            TrashCompactorTileEntity.this.func_70296_d();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Checked only by insertItem, so setStackInSlot can place items that this would
            // reject.
            switch(slot) {
                case 0:
                    // Block items are accepted only if their block's default state has no tile
                    // entity.
                    if(stack.func_77973_b() instanceof BlockItem) {
                        BlockItem bi = (BlockItem)stack.func_77973_b();
                        return !bi.func_179223_d().func_176223_P().hasTileEntity();
                    }

                    // Any other item is accepted except the item that fillXpBottle produces.
                    return !stack.func_77973_b().equals(Items.field_151062_by);
                case 1:
                    return ForgeHooks.getBurnTime(stack, IRecipeType.field_222150_b) > 0;
                case 2:
                    return stack.func_77973_b().equals(Items.field_151069_bo);
                case 3:
                    return false;
                default:
                    return false;
            }
        }

        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // Rejected stacks are returned whole, which tells the caller that nothing was
            // inserted.
            if(!isItemValid(slot, stack))
                return stack;

            return super.insertItem(slot, stack, simulate);
        }

        public boolean isEmpty() {
            for (int i = 0; i < this.getSlots(); i++)
                if (!getStackInSlot(i).func_190926_b())
                    return false;

            return true;
        }

        public void clearContent() {
            for (int i = 0; i < this.getSlots(); i++)
                setStackInSlot(i, ItemStack.field_190927_a);
        }
    }

    // An item stack handler that wraps the internal item handler and only
    //  exposes a mapped portion of it
    class SidedItemStackHandler extends ItemStackHandler {
        private final TrashItemStackHandler wrapped;
        private final int[] validSlots;

        /**
         * Forwards each call to the wrapped handler after mapping the slot index; its own
         * inherited stacks are sized to the number of mapped slots.
         */
        SidedItemStackHandler(TrashItemStackHandler wrapped, int[] mappedSlots) {
            // The slot count therefore equals the number of mapped slots, 1 for every view built
            // here, so callers only ever ask for slot 0.
            super(mappedSlots.length);

            this.wrapped = wrapped;
            this.validSlots = mappedSlots;
        }

        /**
         * An index past the end of validSlots throws ArrayIndexOutOfBoundsException rather than
         * reaching another slot.
         */
        private int mapSlot(int slot) {
            return this.validSlots[slot];
        }

        @Override
        protected void onContentsChanged(int slot) {
            slot = this.mapSlot(slot);
            this.wrapped.onContentsChanged(slot);
        }

        @NotNull
        @Override
        public ItemStack getStackInSlot(int slot) {
            slot = this.mapSlot(slot);
            return this.wrapped.getStackInSlot(slot);
        }

        @Override
        public void setStackInSlot(int slot, @NotNull ItemStack stack) {
            slot = this.mapSlot(slot);
            this.wrapped.setStackInSlot(slot, stack);
        }

        @NotNull
        @Override
        public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            slot = this.mapSlot(slot);
            return this.wrapped.insertItem(slot, stack, simulate);
        }

        @NotNull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            slot = this.mapSlot(slot);
            return this.wrapped.extractItem(slot, amount, simulate);
        }
    }
}

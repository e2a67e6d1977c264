/*
 * Machine that burns furnace fuel to consume input items one at a time, turning each into stored
 * XP, then empties a full store into a bottle. State lives in one four-slot TrashItemStackHandler
 * plus counters for burn time, compacting progress and XP. SidedItemStackHandler views expose one
 * slot per side to automation. On each server tick, func_73660_a runs the burn, compact and bottle
 * steps in that order and keeps the block's LIT property in step. When anything changed, it marks
 * the tile dirty and sends a block update. The full state is written to NBT and reused as the
 * client update tag that the container and GUI read.
 */
package alnetro.trashcompactor.tileentity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.vecmath.Vector3d;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import alnetro.trashcompactor.block.BlockTrashCompactor;

public class TileEntityTrashCompactor extends TileEntity implements ITickable {
    /**
     * Number of lit ticks needed to consume one input item; compactItem restores it as the maximum
     * after each item.
     */
    public static final int COMPACTING_TIME = 50;
    /**
     * With XP_PER_ITEM set to 1, filling the store takes 64 items, which at 50 ticks each is 3200
     * lit ticks.
     */
    public static final int XP_CAPACITY = 64;

    private static final int XP_PER_ITEM = 1;

    private static final int SLOT_INPUT_ITEM = 0;
    private static final int SLOT_FUEL = 1;
    private static final int SLOT_INPUT_BOTTLE = 2;
    private static final int SLOT_RESULT = 3;

    private final TrashItemStackHandler itemHandler = new TrashItemStackHandler();

    /**
     * Field initialisers run in declaration order, so itemHandler is already set when these
     * wrappers capture it.
     */
    private final IItemHandler topItemHandler = createTopItemHandler();
    private final IItemHandler bottomItemHandler = createBottomItemHandler();
    private final IItemHandler frontItemHandler = createFrontItemHandler();
    private final IItemHandler fuelItemHandler = createFuelItemHandler();

    private int compactingProgress;
    private int compactingMaxProgress = COMPACTING_TIME;
    private int xpFillProgress;
    private int litTime;
    private int litDuration;

    private ItemStackHandler createTopItemHandler() {
        return new SidedItemStackHandler(itemHandler, new int[]{SLOT_INPUT_ITEM});
    }

    private ItemStackHandler createFuelItemHandler() {
        return new SidedItemStackHandler(itemHandler, new int[]{SLOT_FUEL});
    }

    private ItemStackHandler createFrontItemHandler() {
        return new SidedItemStackHandler(itemHandler, new int[]{SLOT_INPUT_BOTTLE});
    }

    private ItemStackHandler createBottomItemHandler() {
        return new SidedItemStackHandler(itemHandler, new int[]{SLOT_RESULT});
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing)  {
        // Every facing, including null, reports the item capability, matching getCapability, which
        // returns a handler for each.
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            return true;
        return super.hasCapability(capability, facing);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            // The null facing, which the container uses, gets the whole four-slot inventory.
            if (facing == null)
                return (T) CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(itemHandler);

            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            EnumFacing stateFacing = state.func_177229_b(BlockTrashCompactor.FACING);

            // This check runs before the switch, so if FACING were UP or DOWN, that side would
            // take bottles instead of reaching the input or result slot.
            if (facing == stateFacing)
                return (T) CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(frontItemHandler);

            switch (facing) {
                case UP:
                    return (T) CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(topItemHandler);

                case DOWN:
                    return (T) CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(bottomItemHandler);

                default:
                    return (T) CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(fuelItemHandler);
            }
        }

        return super.getCapability(capability, facing);
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        // These keys must match those read in func_145839_a. The same tag also serves as the
        // client update tag.
        compound.func_74782_a("inventory", itemHandler.serializeNBT());
        compound.func_74768_a("litTime", this.litTime);
        compound.func_74768_a("litDuration", this.litDuration);
        compound.func_74768_a("compactingProgress", this.compactingProgress);
        compound.func_74768_a("compactingMaxProgress", this.compactingMaxProgress);
        compound.func_74768_a("xpFillProgress", this.xpFillProgress);

        return super.func_189515_b(compound);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);

        this.itemHandler.deserializeNBT(compound.func_74775_l("inventory"));
        this.litTime = compound.func_74762_e("litTime");
        this.litDuration = compound.func_74762_e("litDuration");
        this.compactingProgress = compound.func_74762_e("compactingProgress");
        // A missing key reads as 0, so a tag without compactingMaxProgress leaves the maximum at 0
        // until compactItem restores COMPACTING_TIME.
        this.compactingMaxProgress = compound.func_74762_e("compactingMaxProgress");
        this.xpFillProgress = compound.func_74762_e("xpFillProgress");
    }

    /**
     * Spills every non-empty stack at the block's position. When the store is more than 20% full,
     * it also releases part of its XP as orbs. The stacks themselves stay in the handler.
     */
    public void drops() {
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.func_190926_b()) {
                InventoryHelper.func_180173_a(field_145850_b, field_174879_c.func_177958_n(),
                        field_174879_c.func_177956_o(), field_174879_c.func_177952_p(), stack);
            }
        }

        float percent = (float) xpFillProgress / XP_CAPACITY;
        if(percent > 0.2) {
            int init = isXpFull() ? 3 : 0;
            // Example: with 32 of 64 stored, percent is 0.5. Rolls of 3 and 4 give 7 * 0.5, cast
            // to 3. A full store adds 3 more.
            int xp = init + (int) ((field_145850_b.field_73012_v.nextInt(5) + field_145850_b.field_73012_v.nextInt(5)) * percent);
            Vector3d pos = getCenter(func_174877_v());
            int i = xp;
            // Splits the total into orb sizes with EntityXPOrb's split function, spawning each orb
            // at the block centre until nothing remains.
            while (i > 0) {
                int j = EntityXPOrb.func_70527_a(i);
                i -= j;
                field_145850_b.func_72838_d(new EntityXPOrb(field_145850_b, pos.x, pos.y, pos.z, j));
            }
        }
    }

    private static Vector3d getCenter(BlockPos pos) {
        return new Vector3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5);
    }

    private boolean isLit() {
        return this.litTime > 0;
    }

    private boolean isXpFull() {
        return this.xpFillProgress >= XP_CAPACITY;
    }

    /**
     * Runs when progress reaches the maximum. It uses up one input item, adds XP_PER_ITEM capped
     * at XP_CAPACITY, and restarts progress at 0.
     */
    private boolean compactItem() {
        ItemStack inputStack = itemHandler.getStackInSlot(SLOT_INPUT_ITEM);

        if (inputStack.func_190926_b()) {
            return false;
        } else {
            inputStack.func_190918_g(1);

            this.xpFillProgress = Math.min(this.xpFillProgress + XP_PER_ITEM, XP_CAPACITY);

            this.compactingProgress = 0;
            this.compactingMaxProgress = COMPACTING_TIME;

            return true;
        }
    }

    private boolean fillXpBottle() {
        ItemStack bottleStack = itemHandler.getStackInSlot(SLOT_INPUT_BOTTLE);
        ItemStack resultStack = itemHandler.getStackInSlot(SLOT_RESULT);

        if (!bottleStack.func_190926_b() && (bottleStack.func_77973_b().equals(Items.field_151069_bo))) {
            // A result stack already at its maximum size stops any further filling.
            if (resultStack.func_190916_E() >= resultStack.func_77976_d()) {
                return false;
            } else {
                if (resultStack.func_190926_b()) {
                    itemHandler.setStackInSlot(SLOT_RESULT, new ItemStack(Items.field_151062_by));
                } else if (resultStack.func_77973_b().equals(resultStack.func_77973_b())) {
                    resultStack.func_190917_f(1);
                }
                bottleStack.func_190918_g(1);

                // The whole store goes into one bottle. XP drops from 64 to 0, so isXpFull no
                // longer blocks compacting on the next tick.
                this.xpFillProgress = 0;

                return true;
            }
        } else {
            return false;
        }
    }

    private static int getItemBurnTime(ItemStack itemStack) {
        if (itemStack.func_190926_b()) {
            return 0;
        } else {
            // Burn times come from the furnace's table, so the same items count as fuel here as in
            // a furnace.
            return TileEntityFurnace.func_145952_a(itemStack);
        }
    }

    private boolean burnFuel() {
        ItemStack fuelStack = itemHandler.getStackInSlot(SLOT_FUEL);

        // Fuel is lit only when the machine isn't already burning, so a lit machine never consumes
        // a second fuel item early.
        if (!isLit() && !fuelStack.func_190926_b()) {
            int burnTime = getItemBurnTime(fuelStack);
            if (burnTime > 0) {
                this.litTime = burnTime;
                // litDuration keeps the starting value, so the GUI can scale the remaining litTime
                // against it.
                this.litDuration = this.litTime;

                Item fuelItem = fuelStack.func_77973_b();
                // For fuels with a container item, the whole slot is replaced by that item.
                // Otherwise one item is used, and an emptied slot is set to whatever
                // getContainerItem returns.
                if (fuelItem.hasContainerItem(fuelStack)) {
                    itemHandler.setStackInSlot(SLOT_FUEL, fuelItem.getContainerItem(fuelStack));
                } else {
                    fuelStack.func_190918_g(1);
                    if (fuelStack.func_190926_b()) {
                        itemHandler.setStackInSlot(SLOT_FUEL, fuelItem.getContainerItem(fuelStack));
                    }
                }
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public void func_73660_a() {
        // All machine logic runs on the server; clients see the state only through update tags.
        if (field_145850_b.field_72995_K) return;

        IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        // Captured before this tick's changes so the end of the tick can detect a switch between
        // lit and unlit.
        boolean isLit = isLit();
        boolean xpFull = isXpFull();
        ItemStack inputStack = itemHandler.getStackInSlot(SLOT_INPUT_ITEM);

        // indicates if any state is modified
        boolean changed = false;

        if (isLit) {
            --this.litTime;
            changed = true;
        }

        // Work needs an input item and room in the XP store. Fuel is burned only when there is
        // work, so an idle machine keeps its fuel.
        boolean shouldRun = !xpFull && !inputStack.func_190926_b();
        boolean canRun = false;

        if (shouldRun) {
            if (isLit) {
                canRun = true;
            } else if (burnFuel()) {
                canRun = true;
                changed = true;
            }
        }

        if (canRun) {
            if (!inputStack.func_190926_b()) {
                // Re-checks after this tick's decrement. If litTime was 1 at the start, it drops
                // to 0 and this tick makes no progress; burnFuel can relight on the next tick.
                if (isLit()) {
                    ++this.compactingProgress;
                    if (this.compactingProgress >= this.compactingMaxProgress) {
                        compactItem();
                    }
                }
            } else {
                this.compactingProgress = 0;
            }
        } else if (this.compactingProgress > 0) {
            // When work stops, progress decays by 2 per tick, clamped to 0..max, e.g. 7 → 5 → 3 →
            // 1 → 0.
            this.compactingProgress = MathHelper.func_76125_a(this.compactingProgress - 2, 0, this.compactingMaxProgress);
            changed = true;
        }

        if (isLit != isLit()) {
            changed = true;
            // Flips LIT only while the block still shows the old state, which avoids a redundant
            // block change. Flag 3 updates neighbours and clients.
            if (state.func_177229_b(BlockTrashCompactor.LIT) == isLit) {
                state = state.func_177226_a(BlockTrashCompactor.LIT, !isLit);
                field_145850_b.func_180501_a(func_174877_v(), state, 3);
            }
        }

        // Runs after compacting, so the item that fills the store can be bottled on the same tick
        // if a bottle and room are present.
        if(isXpFull()) {
            // fillXpBottle is placed first in the expression so it still runs when changed is
            // already true.
            changed = fillXpBottle() || changed;
        }

        if (changed) {
            func_70296_d();
            field_145850_b.func_184138_a(field_174879_c, state, state, 2);
        }

    }

    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        // Keeps this tile entity when only the state changes, as when LIT toggles, so the
        // inventory and progress survive. A different block replaces it.
        boolean sameBlock = oldState.func_177230_c().equals(newState.func_177230_c());
        return !sameBlock;
    }

    @Nullable
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 1, func_189517_E_());
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        super.onDataPacket(net, pkt);

        // Applies the received tag through handleUpdateTag, then issues a block update on the
        // client side.
        handleUpdateTag(pkt.func_148857_g());

        IBlockState state = field_145850_b.func_180495_p(func_174877_v());
        field_145850_b.func_184138_a(field_174879_c, state, state, 2);
    }

    public int getCompactingProgress() {
        return this.compactingProgress;
    }

    public int getCompactingMaxProgress() {
        return this.compactingMaxProgress;
    }

    public int getXpFillProgress() { return this.xpFillProgress; }

    public int getLitTime() {
        return this.litTime;
    }

    public int getLitDuration() {
        return this.litDuration;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation("container.trashCompactor");
    }

    /**
     * Backing inventory of four slots, indexed by the SLOT_ constants. Each content change marks
     * the tile entity dirty so the change is saved.
     */
    class TrashItemStackHandler extends ItemStackHandler {
        public TrashItemStackHandler() {
            super(4);
        }

        @Override
        protected void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            func_70296_d();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            switch (slot) {
                case SLOT_FUEL:
                    return getItemBurnTime(stack) > 0;
                case SLOT_INPUT_ITEM:
                    // Block items are refused when their default state has a tile entity. Any
                    // other item is accepted unless it is the item that fillXpBottle puts in the
                    // result slot.
                    if (stack.func_77973_b() instanceof ItemBlock) {
                        Block itemBlock = ((ItemBlock) stack.func_77973_b()).func_179223_d();
                        return !itemBlock.hasTileEntity(itemBlock.func_176223_P());
                    }
                    return !stack.func_77973_b().equals(Items.field_151062_by);
                case SLOT_INPUT_BOTTLE:
                    return stack.func_77973_b().equals(Items.field_151069_bo);
                // insertItem always refuses the result slot. That slot is filled only through
                // setStackInSlot or by growing its stack in fillXpBottle.
                case SLOT_RESULT:
                default:
                    return false;
            }
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // A refusal returns the whole stack, which callers read as nothing inserted. The side
            // views reach this check through forwarding.
            if (!isItemValid(slot, stack)) {
                return stack;
            }
            return super.insertItem(slot, stack, simulate);
        }

        public boolean isEmpty() {
            for (int i = 0; i < this.getSlots(); ++i) {
                if (!this.getStackInSlot(i).func_190926_b()) {
                    return false;
                }
            }
            return true;
        }

        public void clearContent() {
            for (int i = 0; i < this.getSlots(); ++i) {
                this.setStackInSlot(i, ItemStack.field_190927_a);
            }
        }
    }

    /**
     * Per-side view of the backing inventory: its indices 0..n-1 map through validSlots, and each
     * call is forwarded, so validation and dirty-marking happen in the wrapped handler. getSlots
     * comes from super(mappedSlots.length), so automation sees one slot per mapped index.
     */
    class SidedItemStackHandler extends ItemStackHandler {
        private final TrashItemStackHandler wrapped;
        private final int[] validSlots;

        SidedItemStackHandler(TrashItemStackHandler wrapped, int[] mappedSlots) {
            super(mappedSlots.length);
            this.wrapped = wrapped;
            this.validSlots = mappedSlots;
        }

        private int mapSlot(int slot) {
            // An index at or above validSlots.length throws ArrayIndexOutOfBoundsException.
            return this.validSlots[slot];
        }

        protected void onContentsChanged(int slot) {
            slot = mapSlot(slot);
            wrapped.onContentsChanged(slot);
        }

        public ItemStack getStackInSlot(int slot) {
            slot = mapSlot(slot);
            return wrapped.getStackInSlot(slot);
        }

        public void setStackInSlot(int slot, ItemStack stack) {
            slot = mapSlot(slot);
            wrapped.setStackInSlot(slot, stack);
        }

        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            slot = mapSlot(slot);
            return wrapped.insertItem(slot, stack, simulate);
        }

        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            slot = mapSlot(slot);
            return wrapped.extractItem(slot, amount, simulate);
        }
    }
}

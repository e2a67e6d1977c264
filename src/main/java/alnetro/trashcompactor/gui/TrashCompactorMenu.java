/*
 * Builds the compactor's container menu: four machine slots, then 27 player-inventory slots and 9
 * hotbar slots, with the block entity's five counters synced through data slots. The server builds
 * it from the live block entity, and the client builds it from a block position read off the
 * network buffer. The screen calls the getters, which turn raw ticks and XP into pixel lengths.
 * quickMoveStack routes shift-clicks between the machine slots and the player's slots.
 */
package alnetro.trashcompactor.gui;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import alnetro.trashcompactor.block.TrashCompactorBlock;
import alnetro.trashcompactor.block.entity.TrashCompactorBlockEntity;
import alnetro.trashcompactor.registry.BlockInit;
import alnetro.trashcompactor.registry.MenuTypeInit;

public class TrashCompactorMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final ContainerData data;
    private final Level level;

    public TrashCompactorMenu(int containerId, Inventory inv, FriendlyByteBuf friendlyByteBuf) {
        // Client side: the block entity is looked up in the client level at the sent position;
        // SimpleContainerData receives the synced values, and NULL access leaves stillValid at its
        // default.
        this(containerId, inv, (Container) inv.player.level().getBlockEntity(friendlyByteBuf.readBlockPos()), new SimpleContainerData(8), ContainerLevelAccess.NULL);
    }

    public TrashCompactorMenu(int id, Inventory playerInv, Container container, ContainerData data, ContainerLevelAccess access) {
        super(MenuTypeInit.TRASH_COMPACTOR.get(), id);
        // Rejects a container with fewer than four slots or data with fewer than five values; the
        // client's eight-value data passes.
        checkContainerSize(container, 4);
        checkContainerDataCount(data, 5);
        this.level = playerInv.player.level();
        this.access = access;
        this.data = data;
        // Registers the values so changes on the server are sent to the client copy.
        this.addDataSlots(data);

        // Slot coordinates are pixel offsets in the screen texture; container indices 0 to 3 match
        // the block entity's slot constants.
        this.addSlot(new Slot(container, 0, 26, 17) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return canCompact(stack);
            }
        });

        this.addSlot(new Slot(container, 1, 26, 53) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return isFuel(stack);
            }
        });

        this.addSlot(new Slot(container, 2, 134, 17) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return isBottle(stack);
            }
        });

        this.addSlot(new Slot(container, 3, 134, 53) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                // The result slot receives items only from the machine itself.
                return false;
            }
        });

        // This order fixes menu indices 4 to 30 for the inventory and 31 to 39 for the hotbar,
        // which quickMoveStack relies on.
        addPlayerInv(playerInv);
        addPlayerHotBar(playerInv);
    }


    public boolean isBurning() {
        return data.get(0) > 0;
    }

    public boolean isCompacting() {
        return data.get(2) > 0;
    }

    public boolean containsXp() {
        return data.get(4) > 0;
    }

    public int getLitProgress() {
        int max = data.get(1);
        // Scales the burn time left into 0..13 flame rows: 800 of 1600 ticks gives 6, and a zero
        // litDuration gives 0.
        return max != 0 ? data.get(0) * 13 / max : 0;
    }

    public int getContainedXpProgress() {
        int max = TrashCompactorBlockEntity.XP_CAPACITY;
        int xp = data.get(4);
        // Maps 0..64 points to 0..52 tank pixels, with at least 1 pixel while any XP is held: 1
        // point divides to 0 and is raised to 1, while 32 points give 26.
        return max != 0 ? Math.max((xp > 0)?1:0, xp * 52 / max) : 0;
    }

    public boolean isXpProgressFull() {
        return data.get(4) >= TrashCompactorBlockEntity.XP_CAPACITY;
    }

    public int getCompactingProgress() {
        int progress = data.get(2);
        int maxProgress = data.get(3);
        // Maps progress to an arrow of 0..24 pixels: 25 of 50 ticks gives 12.
        return (maxProgress != 0 && progress != 0) ? progress * 24 / maxProgress : 0;
    }

    private boolean isFuel(ItemStack stack) {
        return level.fuelValues().isFuel(stack);
    }

    private boolean canCompact(ItemStack stack) {
        return TrashCompactorBlock.isItemCompactable(stack);
    }

    private boolean isBottle(ItemStack stack) {
        return stack.is(Items.GLASS_BOTTLE);
    }

    @Override
    public @NotNull ItemStack quickMoveStack (@NotNull Player player,int index){
        ItemStack original = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        final int SLOT_COMPACTABLE_ITEM = 0;
        final int SLOT_FUEL = 1;
        final int SLOT_EMPTY_BOTTLE = 2;
        final int SLOT_OUTPUT = 3;
        final int SLOT_PLAYER_INV_START = 4;
        final int SLOT_PLAYER_INV_END = 30;
        final int SLOT_HOTBAR_START = 31;
        final int SLOT_HOTBAR_END = 39;

        if (slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            original = slotStack.copy();
            // An index above 3 is a player slot. Targets are tried in order, so a bottle always
            // goes to the bottle slot and an item that is both fuel and compactable goes to the
            // fuel slot.
            if (index > SLOT_OUTPUT) {
                //check bottle
                if (isBottle(slotStack)) {
                    if (!moveItemStackTo(slotStack, SLOT_EMPTY_BOTTLE, SLOT_EMPTY_BOTTLE + 1, false))
                        return ItemStack.EMPTY;
                 //check fuel
                } else if (isFuel(slotStack)) {
                    if (!moveItemStackTo(slotStack, SLOT_FUEL, SLOT_FUEL + 1, false))
                        return ItemStack.EMPTY;
                //check compactable
                } else if (canCompact(slotStack)){
                    if (!moveItemStackTo(slotStack, SLOT_COMPACTABLE_ITEM, SLOT_COMPACTABLE_ITEM + 1, false))
                        return ItemStack.EMPTY;
                //from player inv
                } else if (index <= SLOT_PLAYER_INV_END) {
                    if(!moveItemStackTo(slotStack, SLOT_HOTBAR_START, SLOT_HOTBAR_END + 1, false))
                        return ItemStack.EMPTY;
                //from hot bar
                } else if (index <= SLOT_HOTBAR_END) {
                    if(!moveItemStackTo(slotStack, SLOT_PLAYER_INV_START, SLOT_PLAYER_INV_END + 1, false))
                        return ItemStack.EMPTY;
                }
            //from block
            } else {
                // Moves from a machine slot to any player slot; the end bound is exclusive, hence
                // the +1.
                if (!moveItemStackTo(slotStack, SLOT_PLAYER_INV_START, SLOT_HOTBAR_END + 1, false)) {
                    return ItemStack.EMPTY;
                }
            }
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            // Nothing moved, so returning EMPTY ends the caller's repeat loop.
            if (slotStack.getCount() == original.getCount()) {
                return ItemStack.EMPTY;
            }
            slot.onTake(player, slotStack);
        }
        // Returning the pre-move copy lets the caller repeat the move while the same item remains
        // in the slot.
        return original;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // Closes the menu once the block is no longer a trash compactor or the player is out of
        // reach.
        return AbstractContainerMenu.stillValid(access, player, BlockInit.TRASH_COMPACTOR.get());
    }

    private void addPlayerInv(Inventory inv) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Player inventory indices 9 to 35 fill three rows of 18-pixel cells starting at y
                // 84.
                this.addSlot(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotBar(Inventory inv) {
        for (int i = 0; i < 9; i++) {
            // Hotbar indices 0 to 8 sit in one row at y 142.
            this.addSlot(new Slot(inv, i, 8 + i * 18, 142));
        }
    }
}

/*
 * Checks the menu on the server side alone: shift-click routing between the machine, the main
 * inventory and the hotbar, and the gauge getters, which read the block entity's values as
 * TestWorld.load changes them, with no sync step.
 */
package alnetro.trashcompactor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import alnetro.trashcompactor.TestWorld;

class TrashCompactorMenuTest {
    private final TestWorld world = new TestWorld();
    private final Inventory inventory = world.player.getInventory();

    @Test
    void shiftClickBetweenMainInventoryHotbarAndMachine() {
        // The bottle slot starts full at 64, so bottles in hotbar slot 0 (menu slot 31) have
        // nowhere to go and quickMoveStack returns empty.
        world.machine(ItemStack.EMPTY, ItemStack.EMPTY, new ItemStack(Items.GLASS_BOTTLE, 64),
                new ItemStack(Items.EXPERIENCE_BOTTLE, 2));
        TrashCompactorMenu menu = world.open();
        // A full machine slot takes nothing, and the stack stays with the player.
        inventory.setItem(0, new ItemStack(Items.GLASS_BOTTLE, 5));
        assertTrue(menu.quickMoveStack(world.player, 31).isEmpty());
        assertEquals(5, inventory.getItem(0).getCount());
        // Anything else moves from the main inventory to the hotbar, and back.
        inventory.setItem(9, new ItemStack(Items.CHEST));
        // Inventory slot 9 is menu slot 4: the chest goes to hotbar slot 1, the first free one,
        // and menu slot 32 sends it back to inventory 9.
        menu.quickMoveStack(world.player, 4);
        assertTrue(inventory.getItem(9).isEmpty());
        assertTrue(inventory.getItem(1).is(Items.CHEST));
        menu.quickMoveStack(world.player, 32);
        assertTrue(inventory.getItem(9).is(Items.CHEST));
        // Machine slots go back to the player.
        menu.quickMoveStack(world.player, 3);
        assertTrue(world.machine().getItem(3).isEmpty());
        assertEquals(2, inventory.getItem(10).getCount());
    }

    @Test
    void gaugesAtTheirEdges() {
        world.place(Direction.NORTH);
        TrashCompactorMenu menu = world.open();
        // A freshly placed machine has no fuel and no XP.
        assertEquals(0, menu.getLitProgress());
        assertFalse(menu.containsXp());
        world.load("xpFillProgress", 1);
        assertTrue(menu.containsXp());
        // A single XP unit already shows 1 of 52, and 64 shows all 52 and counts as full.
        assertEquals(1, menu.getContainedXpProgress());
        assertFalse(menu.isXpProgressFull());
        world.load("xpFillProgress", 64);
        assertEquals(52, menu.getContainedXpProgress());
        assertTrue(menu.isXpProgressFull());
    }
}

/*
 * Drives the block entity's tick through a TestWorld: each test places a compactor with chosen
 * stacks, sets counters by reloading its saved tag, ticks, and then reads the slots, the LIT
 * property and the saved counters. A second world, other, gives a fresh level where a test needs
 * one.
 */
package alnetro.trashcompactor.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import alnetro.trashcompactor.TestWorld;

class TrashCompactorBlockEntityTest {
    private final TestWorld world = new TestWorld();

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    @Test
    void fuelBurnsOnlyWhenItHasABurnTimeAndLeavesItsRemainder() {
        // A lava bucket burns for 20000 and leaves an empty bucket in the fuel slot after the
        // first tick.
        TrashCompactorBlockEntity machine = world.machine(stack(Items.COBBLESTONE, 5), stack(Items.LAVA_BUCKET, 1),
                ItemStack.EMPTY, ItemStack.EMPTY);
        world.tick(1);
        assertTrue(machine.getItem(1).is(Items.BUCKET));
        assertEquals(20000, world.saved("litTime"));

        TestWorld other = new TestWorld();
        // Cobblestone has no burn time, so as fuel it leaves the machine unlit, stays at three,
        // and compacting never starts even though there is input.
        machine = other.machine(stack(Items.COBBLESTONE, 5), stack(Items.COBBLESTONE, 3), ItemStack.EMPTY, ItemStack.EMPTY);
        other.tick(1);
        assertFalse(other.lit());
        assertEquals(3, machine.getItem(1).getCount());
        assertEquals(0, other.saved("compactingProgress"));
    }

    @Test
    void progressFallsByTwoWithoutInputAndStopsAtZero() {
        // With coal but no input, progress falls by two a tick: 5, then 3, then 1 and 0, clamped
        // instead of going to -1, and no coal is burned.
        world.machine(ItemStack.EMPTY, stack(Items.COAL, 1), ItemStack.EMPTY, ItemStack.EMPTY);
        world.load("compactingProgress", 5);
        world.tick(1);
        assertEquals(3, world.saved("compactingProgress"));
        world.tick(2);
        assertEquals(0, world.saved("compactingProgress"));
        assertEquals(1, world.machine().getItem(1).getCount());
    }

    @Test
    void fullTankStopsCompactingUntilABottleIsFilled() {
        // With the tank at 64 and the result slot holding 64 experience bottles, 60 ticks use
        // neither input nor coal.
        TrashCompactorBlockEntity machine = world.machine(stack(Items.COBBLESTONE, 5), stack(Items.COAL, 1),
                ItemStack.EMPTY, stack(Items.EXPERIENCE_BOTTLE, 64));
        world.load("xpFillProgress", 64);
        world.tick(60);
        assertEquals(5, machine.getItem(0).getCount());
        assertEquals(1, machine.getItem(1).getCount());
        // A bottle with the result stack full stalls; emptied, the bottle fills.
        machine.setItem(2, stack(Items.GLASS_BOTTLE, 1));
        world.tick(1);
        assertEquals(64, machine.getItem(3).getCount());
        // The XP stays 64 through the stalled tick and drops to 0 only on the tick that fills the
        // bottle.
        assertEquals(64, world.saved("xpFillProgress"));
        machine.setItem(3, ItemStack.EMPTY);
        world.tick(1);
        assertEquals(1, machine.getItem(3).getCount());
        assertEquals(0, world.saved("xpFillProgress"));
    }

    @Test
    void xpOrbsOnlyAboveTwentyPercent() {
        world.machine(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
        // 12 of 64 is 18.75 percent and drops no orb; 13 is about 20.3 percent and drops one orb
        // of 1.
        world.load("xpFillProgress", 12);
        world.level.removeBlock(TestWorld.POS, false);
        assertTrue(world.level.getEntities().stream().noneMatch(ExperienceOrb.class::isInstance));
        TestWorld other = new TestWorld();
        other.machine(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
        other.load("xpFillProgress", 13);
        other.level.removeBlock(TestWorld.POS, false);
        // Every slot is empty, so no item entities drop and the orb is the level's first entity.
        assertEquals(1, ((ExperienceOrb) other.level.getEntities().get(0)).getValue());
    }

    @Test
    void slotRules() {
        TrashCompactorBlockEntity machine = world.machine(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
        assertTrue(machine.canPlaceItem(0, stack(Items.COBBLESTONE, 1)));
        assertFalse(machine.canPlaceItem(0, stack(Items.CHEST, 1)));
        assertTrue(machine.canPlaceItem(1, stack(Items.LAVA_BUCKET, 1)));
        assertTrue(machine.canPlaceItem(2, stack(Items.GLASS_BOTTLE, 1)));
        assertFalse(machine.canPlaceItem(2, stack(Items.COAL, 1)));
        // The result slot accepts nothing, not even an experience bottle; the face check also
        // applies the slot rule and refuses a chest from above.
        assertFalse(machine.canPlaceItem(3, stack(Items.EXPERIENCE_BOTTLE, 1)));
        assertFalse(machine.canPlaceItemThroughFace(0, stack(Items.CHEST, 1), Direction.UP));
    }

    @Test
    void litTurnsOffWhenTheFuelBurnsOut() {
        world.machine(stack(Items.COBBLESTONE, 64), stack(Items.COAL, 1), ItemStack.EMPTY, ItemStack.EMPTY);
        // One coal keeps the machine lit through 1600 ticks, and with no more fuel the 1601st tick
        // turns LIT off; 64 cobblestone is enough input for the 32 items finished at 50 ticks
        // each.
        world.tick(1600);
        assertTrue(world.lit());
        world.tick(1);
        assertFalse(world.lit());
    }
}

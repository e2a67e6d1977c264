/*
 * Checks the static isItemCompactable filter alone, without a world: coal and cobblestone pass,
 * while a chest, a block with a block entity, and an experience bottle are refused.
 */
package alnetro.trashcompactor.block;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class TrashCompactorBlockTest {
    @Test
    void compactsAnythingButBlocksWithABlockEntityAndExperienceBottles() {
        assertTrue(TrashCompactorBlock.isItemCompactable(new ItemStack(Items.COAL)));
        assertTrue(TrashCompactorBlock.isItemCompactable(new ItemStack(Items.COBBLESTONE)));
        assertFalse(TrashCompactorBlock.isItemCompactable(new ItemStack(Items.CHEST)));
        assertFalse(TrashCompactorBlock.isItemCompactable(new ItemStack(Items.EXPERIENCE_BOTTLE)));
    }
}

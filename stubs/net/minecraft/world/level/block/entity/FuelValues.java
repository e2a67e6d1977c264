// Stand-in for Minecraft 1.21.11 (see README): the burn time of each fuel item, in ticks.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FuelValues {
    private final Map<Item, Integer> burnTimes;

    public FuelValues(Map<Item, Integer> burnTimes) {
        this.burnTimes = burnTimes;
    }

    public boolean isFuel(ItemStack stack) {
        return burnDuration(stack) > 0;
    }

    public int burnDuration(ItemStack stack) {
        return stack.isEmpty() ? 0 : burnTimes.getOrDefault(stack.getItem(), 0);
    }
}

// Stand-in for Minecraft 1.21.11 (see README): saves and loads the non-empty slots of a container.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    /**
     * Stores each stack under its own key "Items.<slot>"; the game writes one Items list, tagging
     * entries by Slot.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty())
                output.store("Items." + slot, items.get(slot).copy());
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (int slot = 0; slot < items.size(); slot++) {
            int index = slot;
            input.read("Items." + slot, ItemStack.class).ifPresent(stack -> items.set(index, stack.copy()));
        }
    }
}

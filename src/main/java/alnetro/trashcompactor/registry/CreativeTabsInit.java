/*
 * Holds the mod's creative tab. Its icon stack is built on request from the trash compactor item,
 * reached through the mod instance.
 */
package alnetro.trashcompactor.registry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

import alnetro.trashcompactor.TrashCompactor;

public class CreativeTabsInit {
    public final CreativeTabs trashCompactor = new CreativeTabs("trashCompactor") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(TrashCompactor.instance.items.trashCompactor);
        }
    };
}

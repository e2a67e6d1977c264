/*
 * Registers the trash compactor as a block item, so the block can be held and placed. Its factory
 * reads the block holder, which needs BlockInit registered first.
 */
package alnetro.trashcompactor.registry;

import net.minecraft.world.item.BlockItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

public class ItemInit {

    static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("trashcompactor");

    /**
     * registerItem supplies the item properties. The block is resolved only when this factory runs
     * during registration.
     */
    public static final DeferredItem<@NotNull BlockItem> TRASH_COMPACTOR = REGISTRY.registerItem("trash_compactor",
            props -> new BlockItem(BlockInit.TRASH_COMPACTOR.get(), props));

    public static void register(IEventBus eventBus) {
        REGISTRY.register(eventBus);
    }
}

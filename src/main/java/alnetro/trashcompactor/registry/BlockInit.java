/*
 * Registers the trash compactor block, whose holder is read by the item, block entity and creative
 * tab registers. The block is created only after register attaches this register to the mod event
 * bus.
 */
package alnetro.trashcompactor.registry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

import alnetro.trashcompactor.block.TrashCompactorBlock;

public class BlockInit {

    static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("trashcompactor");

    /**
     * The block needs the right tool to drop and uses 3.5 as both hardness and blast resistance.
     * noOcclusion keeps neighbouring faces from being culled behind it.
     */
    public static final DeferredBlock<@NotNull TrashCompactorBlock> TRASH_COMPACTOR = REGISTRY.registerBlock(
            "trash_compactor",
            props -> new TrashCompactorBlock(
                    props.requiresCorrectToolForDrops().strength(3.5F).dynamicShape().noOcclusion()));

    public static void register(IEventBus eventBus) {
        REGISTRY.register(eventBus);
    }
}

/*
 * Declares the mod's block entity type for the trash compactor under the "trashcompactor"
 * namespace and ties it to the compactor block from BlockInit. The entry is created when the
 * register is attached to the mod event bus. Because its supplier reads the block holder, the
 * block must be registered before this type.
 */
package alnetro.trashcompactor.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

import alnetro.trashcompactor.block.entity.TrashCompactorBlockEntity;

public class BlockEntityTypeInit {
    /**
     * Collects block entity types for the "trashcompactor" namespace. Nothing is created until
     * register is called.
     */
    static final DeferredRegister<@NotNull BlockEntityType<?>> REGISTRY = DeferredRegister.create(
            Registries.BLOCK_ENTITY_TYPE, "trashcompactor");

    /**
     * The supplier runs during registration, not at class load, so BlockInit.TRASH_COMPACTOR.get()
     * resolves to the already-registered block.
     */
    public static final DeferredHolder<@NotNull BlockEntityType<?>, @NotNull BlockEntityType<@NotNull TrashCompactorBlockEntity>> TRASH_COMPACTOR = REGISTRY
            .register(
                    "trash_compactor",
                    () -> new BlockEntityType<>(TrashCompactorBlockEntity::new, BlockInit.TRASH_COMPACTOR.get()));

    /**
     * Must be called on the mod event bus, or get() on TRASH_COMPACTOR fails.
     */
    public static void register(IEventBus eventBus) {
        REGISTRY.register(eventBus);
    }

}

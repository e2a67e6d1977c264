/*
 * Adds one creative tab that lists and shows the trash compactor item. The tab is built during
 * registration and reads the item holder, so ItemInit's entries must already be registered. Attach
 * the register through register.
 */
package alnetro.trashcompactor.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

public class CreativeTabInit {

    static final DeferredRegister<@NotNull CreativeModeTab> REGISTRY = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, "trashcompactor");

    public static final DeferredHolder<@NotNull CreativeModeTab, @NotNull CreativeModeTab> TRASH_COMPACTOR = REGISTRY
            .register("trash_compactor",
                    () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.trash_compactor"))
                            .icon(ItemInit.TRASH_COMPACTOR.get()::getDefaultInstance)
                            .displayItems((displayParams, output) -> output.accept(ItemInit.TRASH_COMPACTOR.get()))
                            .build());

    public static void register(IEventBus modEventBus) {
        REGISTRY.register(modEventBus);
    }

}

/*
 * Registers the menu type that opens the trash compactor's screen. IMenuTypeExtension lets the
 * server send extra data along with the menu-open request. register must run on the mod event bus
 * before the type is used.
 */
package alnetro.trashcompactor.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

import alnetro.trashcompactor.gui.TrashCompactorMenu;

public class MenuTypeInit {

    static final DeferredRegister<@NotNull MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU,
            "trashcompactor");

    public static final DeferredHolder<@NotNull MenuType<?>, @NotNull MenuType<@NotNull TrashCompactorMenu>> TRASH_COMPACTOR = REGISTRY
            .register("trash_compactor", () -> IMenuTypeExtension.create(TrashCompactorMenu::new));

    public static void register(IEventBus modEventBus) {
        REGISTRY.register(modEventBus);
    }

}

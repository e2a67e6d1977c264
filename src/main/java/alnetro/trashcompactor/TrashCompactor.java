package alnetro.trashcompactor;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import alnetro.trashcompactor.registry.BlockEntityTypeInit;
import alnetro.trashcompactor.registry.BlockInit;
import alnetro.trashcompactor.registry.CreativeTabInit;
import alnetro.trashcompactor.registry.ItemInit;
import alnetro.trashcompactor.registry.MenuTypeInit;

@Mod(TrashCompactor.MOD_ID)
public class TrashCompactor {
    public static final String MOD_ID = "trashcompactor";

    public TrashCompactor(IEventBus bus) {
        // The registry classes attach to the mod bus, not the game bus; the loader hands this bus
        // to the constructor.
        BlockInit.register(bus);
        ItemInit.register(bus);
        BlockEntityTypeInit.register(bus);
        MenuTypeInit.register(bus);
        CreativeTabInit.register(bus);
    }
}

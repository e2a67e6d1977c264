package alnetro.trashcompactor;

import net.minecraft.client.gui.ScreenManager;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import alnetro.trashcompactor.container.TrashCompactorContainer;
import alnetro.trashcompactor.gui.TrashCompactorScreen;
import alnetro.trashcompactor.registry.BlockInit;
import alnetro.trashcompactor.registry.ContainerTypeInit;
import alnetro.trashcompactor.registry.ItemInit;
import alnetro.trashcompactor.registry.TileEntityInit;

@Mod(TrashCompactor.MOD_ID)
public class TrashCompactor {
    public static final String MOD_ID = "trashcompactor";

    /**
     * Created once when this class loads; the icon and title methods below run later, when the tab
     * is drawn.
     */
    public static final ItemGroup CREATIVE_TAB = new ItemGroup(MOD_ID) {
        @Override
        public ItemStack func_78016_d() {
            // The cast throws if the registered item is not a BlockItem. The get() call also needs
            // item registration to have finished, which is why it sits inside the method rather
            // than a static field.
            BlockItem blockItem = (BlockItem) ItemInit.TRASH_COMPACTOR.get();
            return blockItem.func_190903_i();
        }

        @Override
        public ITextComponent func_242392_c() {
            // This key must match an entry in the language files, or the raw key is shown as the
            // tab title.
            return new TranslationTextComponent("itemGroup.trash_compactor");
        }
    };

    public TrashCompactor() {
        // The registry classes attach to the mod bus, not the game bus, so this bus must be
        // fetched first.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        BlockInit.register(bus);
        ItemInit.register(bus);
        TileEntityInit.register(bus);
        ContainerTypeInit.register(bus);

        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Limited to the client dist so the screen classes are never loaded on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // The cast holds only while the TRASH_COMPACTOR container type builds
            // TrashCompactorContainer instances.
            ScreenManager.func_216911_a(
                    ContainerTypeInit.TRASH_COMPACTOR.get(),
                    (container, inventory, title) ->
                            new TrashCompactorScreen((TrashCompactorContainer) container, inventory, title));
        }
    }
}

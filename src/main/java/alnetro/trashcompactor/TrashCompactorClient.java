/*
 * Registers, on the client only, the screen factory for the compactor menu type, so a menu opened
 * by the server shows as a TrashCompactorScreen.
 */
package alnetro.trashcompactor;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import alnetro.trashcompactor.gui.TrashCompactorScreen;
import alnetro.trashcompactor.registry.MenuTypeInit;

@Mod(value = "trashcompactor", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "trashcompactor", value = Dist.CLIENT)
public class TrashCompactorClient {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event){
        // The factory lambda receives the synced menu, the player inventory and the title, and
        // passes them straight through.
        event.register(MenuTypeInit.TRASH_COMPACTOR.get(), (menu, inv, title) -> new TrashCompactorScreen(menu, inv, title));
    }

}

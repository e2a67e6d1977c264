// Stand-in for NeoForge 21.11's mod loading (see README): constructs the mods, registers their
// subscribers on the mod bus and posts the registration events in registry order.
package net.neoforged.fml;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads the given mod classes for one side; like the game, it does so once per run. */
    public static synchronized void load(Dist dist, Class<?>... modClasses) {
        if (loaded)
            return;
        loaded = true;
        // The game ships a log4j implementation; the stand-in logs through log4j-api's simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null && List.of(mod.dist()).contains(dist)) {
                construct(modClass, modBus);
                if (dist == Dist.CLIENT)
                    Language.load(mod.value());
            }
            EventBusSubscriber subscriber = modClass.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist))
                modBus.register(modClass);
        }
        for (ResourceKey<? extends Registry<?>> registry : List.<ResourceKey<? extends Registry<?>>>of(Registries.BLOCK,
                Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB))
            modBus.post(new RegisterEvent(registry));
        if (dist == Dist.CLIENT)
            modBus.post(new RegisterMenuScreensEvent());
    }

    private static void construct(Class<?> modClass, IEventBus modBus) {
        try {
            try {
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
            } catch (NoSuchMethodException e) {
                modClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod class " + modClass.getName(), e);
        }
    }
}

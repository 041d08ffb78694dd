/*
 * Moves Seasonology's per-player data in and out of profiles by calling its API through
 * reflection. Export calls exportCharacter and stores a compound result under adapterId.
 * importData does nothing; instead afterImport calls importCharacter with the stored block. Both
 * steps first require the mod to be loaded and the methods to be bound, and they log any failure
 * rather than throw, so the registry loop goes on to later adapters.
 */
package com.garnovel.legacyology.compat;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflective link to Seasonology's API. Never references the Seasonology
 * class at compile time, so Seasonology stays optional.
 */
public final class SeasonologyCompatAdapter implements LegacyCompatAdapter {
    private static final Logger LOG = LoggerFactory.getLogger("Legacyology");
    private static final String API = "com.garnovel.seasonology.api.SeasonApi";
    /**
     * Cached after the first successful bind and shared by all instances. They are invoked with a
     * null receiver, so they must be static API methods.
     */
    private static Method export;
    private static Method load;

    @Override public String adapterId() {
        return "garnovel_seasonology";
    }

    @Override public boolean isAvailable() {
        return FabricLoader.getInstance().isModLoaded("garnovel_seasonology");
    }

    private static boolean bind() {
        if (export != null) {
            return true;
        }
        // If the class lookup fails, export stays null, so bind is tried again, and logs again, on
        // every later export or import.
        try {
            Class<?> api = Class.forName(API);
            export = api.getMethod("exportCharacter", class_3222.class);
            load = api.getMethod("importCharacter", class_3222.class, class_2487.class);
            return true;
        } catch (Throwable t) {
            LOG.warn("Seasonology link failed", t);
            return false;
        }
    }

    @Override public void exportData(class_3222 player, class_2487 compatRoot,
                                     class_2487 rawPlayerNbt) {
        if (!isAvailable() || !bind()) {
            return;
        }
        try {
            // Only a compound result is stored. Null or any other type leaves compatRoot without a
            // Seasonology block.
            if (export.invoke(null, player) instanceof class_2487 data) {
                compatRoot.method_10566(adapterId(), data);
            }
        } catch (Throwable t) {
            LOG.warn("Seasonology export failed", t);
        }
    }

    @Override public void importData(class_3222 player, class_2487 compatRoot,
                                     class_2487 rawPlayerNbt) {
    }

    @Override public void afterImport(class_3222 player, class_2487 compatRoot) {
        if (!isAvailable() || !bind()) {
            return;
        }
        try {
            // Passes null when the profile has no Seasonology block.
            load.invoke(null, player, compatRoot.method_10545(adapterId())
                    ? compatRoot.method_10562(adapterId()) : null);
        } catch (Throwable t) {
            LOG.warn("Seasonology import failed", t);
        }
    }
}

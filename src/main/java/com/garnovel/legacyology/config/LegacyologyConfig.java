/*
 * Holds settings as public static fields that other classes read directly, and they keep their
 * declared defaults until load runs. load reads a JSON file from the Fabric config directory with
 * Gson into ConfigData, copies each value into the statics and clamps the daily limit. It then
 * writes the data back, so the file exists afterwards and holds every key.
 */
package com.garnovel.legacyology.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garnovel.legacyology.GarnovelLegacyologyMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class LegacyologyConfig
{
    private LegacyologyConfig()
    {
    }

    /**
     * Pretty printing lays the rewritten file out with indentation.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "garnovel_legacyology.json";

    public static boolean PROMPT_ON_JOIN = true;
    public static boolean CLEAR_CURRENT_INVENTORY_ON_IMPORT = true;
    public static boolean IMPORT_VANILLA_PROGRESS = true;
    public static boolean IMPORT_AUTO_DETECTED_MOD_DATA = true;
    public static boolean IMPORT_ENDER_CHEST = true;
    public static boolean IMPORT_ACTIVE_EFFECTS = true;
    public static int DAILY_LOAD_LIMIT = 1;

    public static void load()
    {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        ConfigData data = new ConfigData();
        // A missing file means the defaults in ConfigData are used, and write then creates the
        // file.
        if (Files.exists(path))
        {
            try (Reader reader = Files.newBufferedReader(path))
            {
                ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
                // Gson returns null for an empty file, which falls back to the defaults; keys
                // missing from the JSON keep their ConfigData initializer values.
                if (loaded != null)
                {
                    data = loaded;
                }
            }
            catch (IOException | JsonSyntaxException exception)
            {
                // On a read or parse error the defaults are used, and the rewrite below replaces
                // the broken file.
                GarnovelLegacyologyMod.LOGGER.warn("Failed to read Garnovel Legacyology config. Rewriting defaults.", exception);
            }
        }

        PROMPT_ON_JOIN = data.promptOnJoin;
        CLEAR_CURRENT_INVENTORY_ON_IMPORT = data.clearCurrentInventoryOnImport;
        IMPORT_VANILLA_PROGRESS = data.importVanillaProgress;
        IMPORT_AUTO_DETECTED_MOD_DATA = data.importAutoDetectedModData;
        IMPORT_ENDER_CHEST = data.importEnderChest;
        IMPORT_ACTIVE_EFFECTS = data.importActiveEffects;
        // Negative limits are clamped, so -3 becomes 0, and the clamped value is also saved to the
        // file.
        DAILY_LOAD_LIMIT = Math.max(0, data.dailyLoadLimit);
        data.dailyLoadLimit = DAILY_LOAD_LIMIT;

        // The rewrite runs on every load, normalizing the file and adding any keys it lacked.
        write(path, data);
    }

    private static void write(Path path, ConfigData data)
    {
        try
        {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path))
            {
                GSON.toJson(data, writer);
            }
        }
        catch (IOException exception)
        {
            // A failed write is only logged; the static fields already hold the loaded values.
            GarnovelLegacyologyMod.LOGGER.warn("Failed to write Garnovel Legacyology config.", exception);
        }
    }

    /**
     * Gson's JSON shape for the file; the field names are the JSON keys.
     */
    private static final class ConfigData
    {
        boolean promptOnJoin = true;
        boolean clearCurrentInventoryOnImport = true;
        boolean importVanillaProgress = true;
        boolean importAutoDetectedModData = true;
        boolean importEnderChest = true;
        boolean importActiveEffects = true;
        int dailyLoadLimit = 1;
    }
}

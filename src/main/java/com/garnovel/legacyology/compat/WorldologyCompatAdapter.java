/*
 * Carries a player's progress from the garnovel_worldology mod across an import, but only while
 * that mod is loaded. All calls into that mod go through reflection by class and method name.
 * exportData gets the server-wide state, fetches the player's progress by UUID, serializes it with
 * toNbt and stores it under compatRoot[MOD_ID]["player_progress"]. afterImport rebuilds a progress
 * object with fromNbt, writes it straight into the state's private players map, calls markDirty
 * and then asks the mod to refresh the player. Any failure in either direction is silently
 * ignored.
 */
package com.garnovel.legacyology.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class WorldologyCompatAdapter implements LegacyCompatAdapter
{
    private static final String MOD_ID = "garnovel_worldology";

    @Override
    public String adapterId()
    {
        return MOD_ID;
    }

    @Override
    public boolean isAvailable()
    {
        // Both exportData and afterImport check this first, so nothing is written or read when
        // Fabric reports the mod absent.
        return FabricLoader.getInstance().isModLoaded(MOD_ID);
    }

    @Override
    public void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt)
    {
        if (!isAvailable())
        {
            return;
        }

        try
        {
            MinecraftServer server = player.method_5682();
            if (server == null)
            {
                return;
            }

            Class<?> stateClass = Class.forName("com.garnovel.worldology.progress.WorldProgressState");
            Method getMethod = stateClass.getMethod("get", MinecraftServer.class);
            Object state = getMethod.invoke(null, server);
            Method getOrCreateMethod = stateClass.getMethod("getOrCreate", UUID.class);
            // The player's progress is fetched by UUID from the state instance returned by the
            // static get.
            Object progress = getOrCreateMethod.invoke(state, player.method_5667());

            Method toNbtMethod = progress.getClass().getMethod("toNbt");
            class_2487 progressNbt = (class_2487) toNbtMethod.invoke(progress);

            class_2487 modData = new class_2487();
            modData.method_10566("player_progress", progressNbt.method_10553());
            compatRoot.method_10566(adapterId(), modData);
        }
        catch (Throwable ignored)
        {
        }
    }

    @Override
    public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt)
    {
    }

    @Override
    public void afterImport(class_3222 player, class_2487 compatRoot)
    {
        if (!isAvailable() || !compatRoot.method_10545(adapterId()))
        {
            return;
        }

        try
        {
            class_2487 modData = compatRoot.method_10562(adapterId());
            if (!modData.method_10545("player_progress"))
            {
                return;
            }

            MinecraftServer server = player.method_5682();
            if (server == null)
            {
                return;
            }

            Class<?> stateClass = Class.forName("com.garnovel.worldology.progress.WorldProgressState");
            Class<?> progressClass = Class.forName("com.garnovel.worldology.progress.PlayerProgress");
            Method getMethod = stateClass.getMethod("get", MinecraftServer.class);
            Object state = getMethod.invoke(null, server);

            Method fromNbtMethod = progressClass.getMethod("fromNbt", class_2487.class);
            Object importedProgress = fromNbtMethod.invoke(null, modData.method_10562("player_progress"));

            // Replace the player's entry directly in the state's private map
            Field playersField = stateClass.getDeclaredField("players");
            playersField.setAccessible(true);
            Map<UUID, Object> players = (Map<UUID, Object>) playersField.get(state);
            // put replaces any entry already held for this UUID, so the imported progress wins
            // over the player's current one.
            players.put(player.method_5667(), importedProgress);

            Method markDirtyMethod = stateClass.getMethod("markDirty");
            // The map write does not go through the state's own methods, so markDirty is called
            // explicitly after it.
            markDirtyMethod.invoke(state);

            Method refreshMethod = Class.forName("com.garnovel.worldology.GarnovelWorldologyMod")
                .getMethod("requestProgressRefresh", class_3222.class);
            // The refresh runs last, after the state already holds the imported progress.
            refreshMethod.invoke(null, player);
        }
        catch (Throwable ignored)
        {
        }
    }
}

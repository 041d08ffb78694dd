// Stand-in for the garnovel_worldology mod's API, for WorldologyCompatAdapter: per-server player progress in memory.
package com.garnovel.worldology.progress;

import java.util.*;

import net.minecraft.*;
import net.minecraft.server.*;

public class WorldProgressState {
    private static final Map<MinecraftServer, WorldProgressState> STATES = new WeakHashMap<>();
    private final Map<UUID, Object> players = new HashMap<>();

    public static WorldProgressState get(MinecraftServer server) {
        return STATES.computeIfAbsent(server, s -> new WorldProgressState());
    }

    public PlayerProgress getOrCreate(UUID id) {
        return (PlayerProgress) players.computeIfAbsent(id, k -> PlayerProgress.fromNbt(new class_2487()));
    }

    public void markDirty() {
    }
}

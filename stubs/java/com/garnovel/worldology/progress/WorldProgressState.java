// Stand-in for the API of another mod (mod id garnovel_worldology) that WorldologyCompatAdapter calls: per-server player progress in memory.
package com.garnovel.worldology.progress;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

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

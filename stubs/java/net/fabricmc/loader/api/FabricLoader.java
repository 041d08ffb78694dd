// Stand-in for Fabric Loader: the game directory and the installed mod ids, set by the launcher.
package net.fabricmc.loader.api;

import java.nio.file.*;
import java.util.*;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of("run");
    private final Set<String> mods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setup(Path gameDir, Set<String> installed) {
        this.gameDir = gameDir;
        mods.clear();
        mods.addAll(installed);
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }
}

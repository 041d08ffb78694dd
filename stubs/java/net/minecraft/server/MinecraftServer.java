// Stand-in for Minecraft's integrated server: one world's save, its task queue, players and commands.
package net.minecraft.server;

import java.nio.file.*;

import com.mojang.brigadier.*;
import net.minecraft.*;

/**
 * Unlike Minecraft's server, which takes its save properties and registries from the loaded save,
 * this stub makes them in memory.
 */
public class MinecraftServer extends class_1255 {
    private final class_5219 properties;
    private final Path saveDir;
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    public final class_3218 world = new class_3218();
    public final class_7225.class_7874 registries = class_7887.method_46817();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(String levelName, boolean cheats, Path saveDir) {
        this.properties = new class_5219(levelName, cheats);
        this.saveDir = saveDir;
    }

    public class_5219 method_27728() {
        return properties;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public Path method_27050(class_5218 path) {
        return saveDir.resolve(path.relativePath()).normalize();
    }

    public class_2989 getAdvancementLoader() {
        return advancementLoader;
    }
}

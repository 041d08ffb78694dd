// Stand-in for the levelz mod's API, for LevelzCompatAdapter: each player's level manager, kept in memory.
package net.levelz.access;

import java.util.*;

import net.levelz.level.*;

public interface LevelManagerAccess {
    /** One manager per player object, created on first use. */
    Map<Object, LevelManager> MANAGERS = new WeakHashMap<>();

    default LevelManager getLevelManager() {
        return MANAGERS.computeIfAbsent(this, player -> new LevelManager());
    }
}

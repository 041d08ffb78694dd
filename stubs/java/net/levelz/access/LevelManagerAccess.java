// Stand-in for the API of another mod (mod id levelz) that LevelzCompatAdapter calls: each player's level manager, kept in memory.
package net.levelz.access;

import java.util.Map;
import java.util.WeakHashMap;

import net.levelz.level.LevelManager;

public interface LevelManagerAccess {
    /** One manager per player object, created on first use. */
    Map<Object, LevelManager> MANAGERS = new WeakHashMap<>();

    default LevelManager getLevelManager() {
        return MANAGERS.computeIfAbsent(this, player -> new LevelManager());
    }
}

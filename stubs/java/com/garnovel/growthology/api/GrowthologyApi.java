// Stand-in for the garnovel_growthology mod's API, for GrowthologyCompatAdapter: per-player data in memory.
package com.garnovel.growthology.api;

import java.util.*;

import net.minecraft.*;

public final class GrowthologyApi {
    private static final Map<class_3222, class_2487> DATA = new WeakHashMap<>();

    public static class_2487 exportPlayerData(class_3222 player) {
        return DATA.getOrDefault(player, new class_2487()).method_10553();
    }

    public static void importPlayerData(class_3222 player, class_2487 data) {
        DATA.put(player, data.method_10553());
    }
}

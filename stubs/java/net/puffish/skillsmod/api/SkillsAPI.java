// Stand-in for the puffish_skills mod's API, for PuffishSkillsCompatAdapter: per-player data in memory.
package net.puffish.skillsmod.api;

import java.util.*;

import net.minecraft.*;

public final class SkillsAPI {
    private static final Map<class_3222, class_2487> DATA = new WeakHashMap<>();

    public static void exportPlayerData(class_3222 player, class_2487 out) {
        class_2487 data = DATA.getOrDefault(player, new class_2487());
        for (String key : data.method_10541()) out.method_10566(key, data.method_10580(key).method_10707());
    }

    public static void importPlayerData(class_3222 player, class_2487 data) {
        DATA.put(player, data.method_10553());
    }
}

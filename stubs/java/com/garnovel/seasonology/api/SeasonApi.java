// Stand-in for the garnovel_seasonology mod's API, for SeasonologyCompatAdapter: per-player character data in memory.
package com.garnovel.seasonology.api;

import java.util.*;

import com.garnovel.seasonology.client.*;
import net.minecraft.*;

public final class SeasonApi {
    private static final Map<class_3222, class_2487> CHARACTERS = new WeakHashMap<>();

    /** The player's character; one for the live season if none, or null while no season is live. */
    public static class_2487 exportCharacter(class_3222 player) {
        class_2487 data = CHARACTERS.get(player);
        if (data == null && SeasonologyClient.live > 0) {
            data = new class_2487();
            data.method_10569("season", SeasonologyClient.live);
            CHARACTERS.put(player, data);
        }
        return data == null ? null : data.method_10553();
    }

    public static void importCharacter(class_3222 player, class_2487 data) {
        if (data == null) CHARACTERS.remove(player);
        else CHARACTERS.put(player, data.method_10553());
    }
}

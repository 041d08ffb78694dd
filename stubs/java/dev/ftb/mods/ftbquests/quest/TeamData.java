// Stand-in for the ftbquests mod's API, for FtbQuestsCompatAdapter: per-player quest data in memory.
package dev.ftb.mods.ftbquests.quest;

import java.util.*;

import dev.ftb.mods.ftblibrary.snbt.*;
import net.minecraft.*;

public class TeamData {
    private static final Map<class_1657, TeamData> TEAMS = new WeakHashMap<>();
    private class_2487 data = new class_2487();

    public static TeamData get(class_1657 player) {
        return TEAMS.computeIfAbsent(player, p -> new TeamData());
    }

    public class_2487 serializeNBT() {
        return data.method_10553();
    }

    public void deserializeNBT(SNBTCompoundTag tag) {
        data = tag.compound().method_10553();
    }

    /**
     * Empty here, but FTB Quests flags the team data for saving.
     */
    public void markDirty() {
    }

    public class_2487 data() {
        return data;
    }
}

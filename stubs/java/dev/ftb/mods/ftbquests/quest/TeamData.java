// Stand-in for the API of another mod (mod id ftbquests) that FtbQuestsCompatAdapter calls: per-player quest data in memory.
package dev.ftb.mods.ftbquests.quest;

import java.util.Map;
import java.util.WeakHashMap;

import dev.ftb.mods.ftblibrary.snbt.SNBTCompoundTag;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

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

    public void markDirty() {
    }

    public class_2487 data() {
        return data;
    }
}

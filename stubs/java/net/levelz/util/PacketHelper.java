// Stand-in for the levelz mod's API, for LevelzCompatAdapter: sync calls that do nothing here.
package net.levelz.util;

import net.minecraft.*;

public final class PacketHelper {
    public static void updateLevels(class_3222 player) {
    }

    public static void updateSkills(class_3222 player) {
    }

    public static void updatePlayerSkills(class_3222 player, class_3222 other) {
    }

    public static void updateRestrictions(class_3222 player) {
    }
}

// Stand-in for the API of another mod (mod id levelz) that LevelzCompatAdapter calls: sync calls that do nothing here.
package net.levelz.util;

import net.minecraft.class_3222;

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

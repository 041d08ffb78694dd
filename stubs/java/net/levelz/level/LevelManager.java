// Stand-in for the levelz mod's API, for LevelzCompatAdapter: one player's level data in memory.
package net.levelz.level;

import net.minecraft.*;

public class LevelManager {
    private class_2487 data = new class_2487();

    public void writeNbt(class_2487 nbt) {
        for (String key : data.method_10541()) nbt.method_10566(key, data.method_10580(key).method_10707());
    }

    public void readNbt(class_2487 nbt) {
        data = nbt.method_10553();
    }

    public class_2487 data() {
        return data;
    }
}

// Stand-in for the garnovel_worldology mod's API, for WorldologyCompatAdapter: one player's progress as NBT.
package com.garnovel.worldology.progress;

import net.minecraft.*;

public class PlayerProgress {
    private final class_2487 data;

    private PlayerProgress(class_2487 data) {
        this.data = data;
    }

    public static PlayerProgress fromNbt(class_2487 nbt) {
        return new PlayerProgress(nbt.method_10553());
    }

    public class_2487 toNbt() {
        return data.method_10553();
    }

    public class_2487 data() {
        return data;
    }
}

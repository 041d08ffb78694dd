// Stand-in for the API of another mod (mod id garnovel_worldology) that WorldologyCompatAdapter calls: one player's progress as NBT.
package com.garnovel.worldology.progress;

import net.minecraft.class_2487;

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

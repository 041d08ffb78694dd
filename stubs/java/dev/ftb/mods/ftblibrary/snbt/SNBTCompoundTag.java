// Stand-in for the ftbquests mod's API, for FtbQuestsCompatAdapter: a wrapped copy of a compound.
package dev.ftb.mods.ftblibrary.snbt;

import net.minecraft.*;

public class SNBTCompoundTag {
    private final class_2487 compound;

    private SNBTCompoundTag(class_2487 compound) {
        this.compound = compound;
    }

    public static SNBTCompoundTag of(class_2520 tag) {
        return new SNBTCompoundTag((class_2487) tag.method_10707());
    }

    public class_2487 compound() {
        return compound;
    }
}

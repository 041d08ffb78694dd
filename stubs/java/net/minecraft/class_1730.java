// Stand-in for Minecraft's ender chest inventory (class_1730): 27 slots kept as a {Slot, id, count} list.
package net.minecraft;

import java.util.*;

public class class_1730 {
    private final class_1799[] stacks = new class_1799[27];

    public class_1730() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public class_2499 method_7660(class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].method_7960()) list.add(stacks[i].toSlotNbt(i));
        return list;
    }

    public void method_7659(class_2499 list, class_7225.class_7874 lookup) {
        Arrays.fill(stacks, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10571("Slot") & 255;
            // This writes the array directly, so unlike Minecraft's inventory, whose setStack
            // marks it dirty, no change listener is told.
            if (slot < stacks.length) stacks[slot] = class_1799.method_57360(lookup, entry).orElse(class_1799.field_8037);
        }
    }
}

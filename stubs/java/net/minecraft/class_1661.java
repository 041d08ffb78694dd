// Stand-in for Minecraft's player inventory (class_1661): 36 main slots, armour 100-103, off hand 150.
package net.minecraft;

import java.util.*;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    private final class_1799[] armor = new class_1799[4];
    private final class_1799[] offHand = new class_1799[1];
    public int field_7545;

    public class_1661(class_1657 player) {
        method_5448();
    }

    /** Main, armour and off hand in one run of indexes 0..40. */
    public int method_5439() {
        return 41;
    }

    public class_1799 method_5438(int index) {
        return getStack(slots()[index]);
    }

    public void method_5447(int index, class_1799 stack) {
        setStack(slots()[index], stack);
    }

    public class_1799 getStack(int slot) {
        class_1799[] part = part(slot);
        return part == null ? class_1799.field_8037 : part[index(slot)];
    }

    public void setStack(int slot, class_1799 stack) {
        class_1799[] part = part(slot);
        if (part != null) part[index(slot)] = stack;
    }

    private class_1799[] part(int slot) {
        if (slot >= 0 && slot < 36) return main;
        if (slot >= 100 && slot < 104) return armor;
        return slot == 150 ? offHand : null;
    }

    private static int index(int slot) {
        return slot >= 150 ? 0 : slot >= 100 ? slot - 100 : slot;
    }

    /** Adds to stacks of the same item first, then to empty main slots; false when it does not all fit. */
    public boolean method_7394(class_1799 stack) {
        // Pass 0 tops up stacks of the same item and pass 1 fills empty main slots; Minecraft
        // first tries the selected slot and off hand, and this stub never fills the off hand.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < main.length && !stack.method_7960(); i++) {
                boolean same = !main[i].method_7960() && main[i].method_7909().equals(stack.method_7909());
                if (pass == 0 ? same : main[i].method_7960()) {
                    if (main[i].method_7960()) main[i] = new class_1799(stack.method_7909(), 0);
                    // Every item is capped at 64 here, while Minecraft uses the item's own max
                    // stack size, such as 1 for tools or 16 for some items.
                    int moved = Math.min(stack.method_7947(), 64 - main[i].method_7947());
                    main[i].method_7939(main[i].method_7947() + moved);
                    stack.method_7939(stack.method_7947() - moved);
                }
            }
        }
        return stack.method_7960();
    }

    public class_2499 method_7384(class_2499 list) {
        for (int slot : slots()) {
            class_1799 stack = getStack(slot);
            if (!stack.method_7960()) list.add(stack.toSlotNbt(slot));
        }
        return list;
    }

    /** Empties every slot, then reads each entry into its slot. */
    public void method_7397(class_2499 list) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            setStack(entry.method_10571("Slot") & 255, class_1799.method_57360(null, entry).orElse(class_1799.field_8037));
        }
    }

    public void method_5448() {
        Arrays.fill(main, class_1799.field_8037);
        Arrays.fill(armor, class_1799.field_8037);
        Arrays.fill(offHand, class_1799.field_8037);
    }

    /**
     * Does nothing here; Minecraft's counts a change.
     */
    public void method_5431() {
    }

    public static int[] slots() {
        int[] slots = new int[41];
        for (int i = 0; i < 36; i++) slots[i] = i;
        for (int i = 0; i < 4; i++) slots[36 + i] = 100 + i;
        slots[40] = 150;
        return slots;
    }
}

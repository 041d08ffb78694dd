// Stand-in for Minecraft's item stack (class_1799): an item and a count, stored as {id, count}.
package net.minecraft;

import java.util.*;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    public static final Codec field_24671 = new Codec();
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int value) {
        count = value;
    }

    public class_2561 method_7964() {
        // Gives the id path in title case as literal text; Minecraft gives the item's translatable
        // name, or a custom name if one is set.
        return class_2561.method_43470(item == null ? "Air" : item.name());
    }

    public Optional<Object> method_32347() {
        return Optional.empty();
    }

    public class_2487 toSlotNbt(int slot) {
        class_2487 nbt = new class_2487();
        nbt.method_10567("Slot", (byte) slot);
        nbt.method_10582("id", item.id().toString());
        nbt.method_10569("count", count);
        return nbt;
    }

    /** Reads {id, count}; an id the item registry does not hold gives nothing. */
    public static Optional<class_1799> method_57360(class_7225.class_7874 lookup, class_2520 nbt) {
        if (!(nbt instanceof class_2487 compound)) return Optional.empty();
        class_2960 id = class_2960.method_12829(compound.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return Optional.empty();
        int count = compound.method_10545("count") ? compound.method_10550("count") : 1;
        // Counts above 99 are accepted here; Minecraft's stack codec only takes 1 to 99.
        return count < 1 ? Optional.empty() : Optional.of(new class_1799(class_7923.field_41178.method_10223(id), count));
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item.id();
    }

    /** The stack codec: parses the same {id, count} form. */
    public static final class Codec {
        public Parsed parse(Object ops, class_2520 nbt) {
            return new Parsed(method_57360(null, nbt));
        }
    }

    public record Parsed(Optional<class_1799> result) {
    }
}

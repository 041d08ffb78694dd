// Stand-in for Minecraft's status effect instance (class_1293), stored as {id, duration, amplifier}.
package net.minecraft;

public record class_1293(class_2960 id, int duration, int amplifier) {
    /**
     * Writes only id, duration and amplifier; Minecraft's also stores the ambient, particle and
     * icon flags.
     */
    public class_2487 method_5582() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", id.toString());
        nbt.method_10569("duration", duration);
        nbt.method_10567("amplifier", (byte) amplifier);
        return nbt;
    }

    public static class_1293 method_5583(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        return id == null || !nbt.method_10545("id") ? null : new class_1293(id, nbt.method_10550("duration"), nbt.method_10571("amplifier"));
    }
}

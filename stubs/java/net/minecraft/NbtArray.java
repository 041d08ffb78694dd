// Stand-in for Minecraft's NBT array tags (byte[], int[], long[]): one class holding type id + values.
package net.minecraft;

import java.util.*;

final class NbtArray implements class_2520 {
    final byte type;
    final long[] values;

    NbtArray(byte type, long[] values) {
        this.type = type;
        this.values = values;
    }

    @Override
    public class_2520 method_10707() {
        return new NbtArray(type, values.clone());
    }

    @Override
    public byte method_10711() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NbtArray a && a.type == type && Arrays.equals(a.values, values);
    }

    @Override
    public int hashCode() {
        return 31 * type + Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        // Prints a plain [a, b] list, unlike Minecraft's array tags, whose SNBT text adds a type
        // prefix such as [I;.
        return Arrays.toString(values);
    }
}

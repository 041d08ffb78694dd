// Stand-in for Minecraft's numeric NBT tags (byte, short, int, long, float, double): one class holding type id + value.
package net.minecraft;

final class NbtNumber implements class_2520 {
    final byte type;
    final Number value;

    NbtNumber(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public byte method_10711() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NbtNumber n && n.type == type && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * type + value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

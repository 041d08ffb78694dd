// Stand-in for Minecraft's numeric NBT tags (byte, short, int, long, float, double): one record holding type id + value.
package net.minecraft;

record NbtNumber(byte type, Number value) implements class_2520 {
    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public byte method_10711() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

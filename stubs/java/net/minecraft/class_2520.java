// Stand-in for Minecraft's NBT element (class_2520): the common type of every tag.
package net.minecraft;

public interface class_2520 {
    /** Deep copy. */
    class_2520 method_10707();

    /** Type id: 1 byte .. 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
    byte method_10711();
}

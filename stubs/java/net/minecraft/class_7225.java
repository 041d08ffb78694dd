// Stand-in for Minecraft's registry wrapper (class_7225) and its lookup (class_7874).
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        /** Registry-aware ops; here the ops alone. */
        default Object method_57093(Object ops) {
            return ops;
        }
    }
}

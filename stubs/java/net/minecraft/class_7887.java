// Stand-in for Minecraft's built-in registries (class_7887).
package net.minecraft;

public final class class_7887 {
    public static class_7225.class_7874 method_46817() {
        return new class_7225.class_7874() {
        };
    }
}

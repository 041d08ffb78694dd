// Stand-in for Minecraft's NBT size tracker (class_2505): unlimited, tracks nothing.
package net.minecraft;

public final class class_2505 {
    private class_2505() {
    }

    public static class_2505 method_53898() {
        return new class_2505();
    }
}

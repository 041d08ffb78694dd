// Stand-in for Minecraft's DiffuseLighting (class_308): lighting switches, no-ops here.
package net.minecraft;

public final class class_308 {
    public static void method_34742() {
    }

    public static void method_24211() {
    }
}

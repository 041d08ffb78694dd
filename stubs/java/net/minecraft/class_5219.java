// Stand-in for Minecraft's save properties (class_5219): level name and whether cheats are allowed.
package net.minecraft;

public record class_5219(String method_150, boolean method_194) {
}

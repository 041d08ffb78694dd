// Stand-in for Minecraft's EntityModelLayer (class_5601): a named model layer.
package net.minecraft;

public record class_5601(String name) {
}

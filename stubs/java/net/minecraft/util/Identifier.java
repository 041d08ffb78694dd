// Stand-in for Minecraft's named Identifier class, which the compat adapter looks up by reflection.
package net.minecraft.util;

import net.minecraft.*;

public class Identifier extends class_2960 {
    protected Identifier(String namespace, String path) {
        super(namespace, path);
    }

    public static Identifier of(String id) {
        Identifier identifier = tryParse(id);
        if (identifier == null) throw new IllegalArgumentException("Invalid identifier: " + id);
        return identifier;
    }

    public static Identifier tryParse(String id) {
        String[] parts = split(id);
        return parts == null ? null : new Identifier(parts[0], parts[1]);
    }
}

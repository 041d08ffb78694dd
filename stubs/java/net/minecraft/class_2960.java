// Stand-in for Minecraft's Identifier (class_2960): a namespace:path pair.
package net.minecraft;

import java.util.regex.*;

public class class_2960 {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_.\\-/]+");
    private final String namespace;
    private final String path;

    protected class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        // No check here, unlike Minecraft, which throws on an invalid namespace or path.
        return new class_2960(namespace, path);
    }

    /** "a:b", or "b" meaning minecraft:b; null when either part is invalid. */
    public static class_2960 method_12829(String id) {
        String[] parts = split(id);
        return parts == null ? null : new class_2960(parts[0], parts[1]);
    }

    /** Splits and checks an id into {namespace, path}, or null when invalid. */
    protected static String[] split(String id) {
        int colon = id.indexOf(':');
        // Unlike Minecraft, ":b" gives null here, where Minecraft reads an empty namespace as
        // minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return NAMESPACE.matcher(namespace).matches() && PATH.matcher(path).matches() ? new String[] {namespace, path} : null;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && other.namespace.equals(namespace) && other.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

// Stand-in for Minecraft's client world (class_638): its registries.
package net.minecraft;

public class class_638 {
    private final class_7225.class_7874 registries = class_7887.method_46817();

    public class_7225.class_7874 method_30349() {
        return registries;
    }
}

// Stand-in for Minecraft's server world (class_3218): the world time, which ticks advance.
package net.minecraft;

public class class_3218 {
    public long time;

    public long method_8510() {
        return time;
    }
}

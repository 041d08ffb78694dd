// Stand-in for Minecraft's server play network handler (class_3244): the player it serves.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }
}

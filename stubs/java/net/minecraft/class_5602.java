// Stand-in for Minecraft's EntityModelLayers (class_5602): the wide and slim player layers.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601("player");
    public static final class_5601 field_27581 = new class_5601("player_slim");
}

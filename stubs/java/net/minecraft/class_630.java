// Stand-in for Minecraft's ModelPart (class_630): only its yaw and pitch angles.
package net.minecraft;

public class class_630 {
    public float field_3675;
    public float field_3654;
}

// Stand-in for Minecraft's hunger manager (class_1702).
package net.minecraft;

/**
 * Nothing ticks this stub, so food never drains or regenerates as Minecraft's per-tick update
 * does.
 */
public class class_1702 {
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private float exhaustion;

    public int method_7586() {
        return foodLevel;
    }

    public void method_7580(int value) {
        foodLevel = value;
    }

    public float method_7589() {
        return saturation;
    }

    public void method_7581(float value) {
        saturation = value;
    }

    public float method_35219() {
        return exhaustion;
    }

    public void method_35218(float value) {
        exhaustion = value;
    }
}

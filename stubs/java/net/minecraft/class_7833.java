// Stand-in for Minecraft's RotationAxis (class_7833): builds rotations about X or Y (which the stand-in matrices ignore).
package net.minecraft;

public final class class_7833 {
    public static final class_7833 field_40714 = new class_7833('x');
    public static final class_7833 field_40716 = new class_7833('y');
    private final char axis;

    private class_7833(char axis) {
        this.axis = axis;
    }

    public Rotation rotationDegrees(float degrees) {
        return new Rotation(axis, degrees);
    }

    public record Rotation(char axis, float degrees) {
    }
}

// Stand-in for Minecraft's PlayerEntityModel (class_591): draws a plain box figure at the matrices' position and scale.
package net.minecraft;

import java.awt.*;

public class class_591<T extends class_1309> {
    public final class_630 field_3398;
    public final class_630 field_3394;
    private final boolean thin;

    public class_591(class_630 root, boolean thin) {
        this.field_3398 = new class_630();
        this.field_3394 = new class_630();
        this.thin = thin;
    }

    public Object method_23500(class_2960 texture) {
        return texture;
    }

    public void method_60879(class_4587 matrices, class_332.Sink consumer, int light, int overlay) {
        float[] e = matrices.peek();
        figure(consumer, e[0], e[1], Math.abs(e[3]), thin);
    }

    /** A plain figure 2 units tall (head, body and arms, legs), its neck at (x, y), its shirt tinted by the layer. */
    static void figure(class_332.Sink sink, float x, float y, float unit, boolean thin) {
        int shirt = sink.layer == null ? 0xFF2EA8A0 : Color.HSBtoRGB((sink.layer.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.7f);
        float arm = thin ? 0.1875f : 0.25f;
        box(sink, x, y, unit, -0.25f, -0.5f, 0.25f, 0f, 0xFFC8966E);
        box(sink, x, y, unit, -0.25f - arm, 0f, 0.25f + arm, 0.75f, shirt);
        box(sink, x, y, unit, -0.25f, 0.75f, 0.25f, 1.5f, 0xFF33408C);
    }

    private static void box(class_332.Sink sink, float x, float y, float unit, float x1, float y1, float x2, float y2, int argb) {
        sink.box(x + x1 * unit, y + y1 * unit, x + x2 * unit, y + y2 * unit, argb);
    }
}

// Stand-in for Minecraft's PlayerEntityModel (class_591): draws a plain box figure at the matrices' position and scale.
package net.minecraft;

import java.awt.Color;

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
        figure(consumer, e[0], e[1], Math.abs(e[3]), thin, field_3398.field_3675);
    }

    /**
     * Draws a figure 2 units tall (head 0.5, body 0.75, legs 0.75) with its neck at (x, y), one unit
     * being `unit` px; the shirt colour comes from the consumer's layer, the eyes follow the yaw.
     */
    static void figure(class_332.Sink sink, float x, float y, float unit, boolean thin, float yaw) {
        int skin = 0xFFC8966E, pants = 0xFF33408C;
        int shirt = sink.layer == null ? 0xFF2EA8A0 : Color.HSBtoRGB((sink.layer.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.7f);
        float arm = thin ? 0.1875f : 0.25f, eye = Math.max(-0.12f, Math.min(0.12f, -yaw * 0.15f));
        box(sink, x, y, unit, -0.25f, -0.5f, 0.25f, 0f, skin);
        box(sink, x, y, unit, -0.25f, -0.5f, 0.25f, -0.4f, 0xFF4A3020);
        box(sink, x, y, unit, -0.15f + eye, -0.28f, -0.08f + eye, -0.21f, 0xFF202040);
        box(sink, x, y, unit, 0.08f + eye, -0.28f, 0.15f + eye, -0.21f, 0xFF202040);
        box(sink, x, y, unit, -0.25f, 0f, 0.25f, 0.75f, shirt);
        box(sink, x, y, unit, -0.25f - arm, 0f, -0.25f, 0.75f, skin);
        box(sink, x, y, unit, 0.25f, 0f, 0.25f + arm, 0.75f, skin);
        box(sink, x, y, unit, -0.25f - arm, 0f, -0.25f, 0.3f, shirt);
        box(sink, x, y, unit, 0.25f, 0f, 0.25f + arm, 0.3f, shirt);
        box(sink, x, y, unit, -0.25f, 0.75f, 0.25f, 1.5f, pants);
        box(sink, x, y, unit, -0.01f, 0.9f, 0.01f, 1.5f, 0xFF222850);
    }

    private static void box(class_332.Sink sink, float x, float y, float unit, float x1, float y1, float x2, float y2, int argb) {
        sink.box(x + x1 * unit, y + y1 * unit, x + x2 * unit, y + y2 * unit, argb);
    }
}

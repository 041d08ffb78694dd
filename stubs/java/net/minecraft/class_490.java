// Stand-in for Minecraft's InventoryScreen (class_490): only its entity preview, drawn as a plain figure.
package net.minecraft;

public class class_490 {
    public static void method_2486(class_332 g, int x1, int y1, int x2, int y2, int size, float f,
                                   float mouseX, float mouseY, class_1309 entity) {
        // The figure is 2 units tall and 1 wide; it is shrunk to fit the rectangle.
        float unit = Math.min(size, Math.min((y2 - y1 - 2) / 2f, x2 - x1 - 2f));
        float cx = (x1 + x2) / 2f, neck = (y1 + y2) / 2f - unit * 0.5f;
        class_591.figure(g.method_51450(), cx, neck, unit, false);
    }
}

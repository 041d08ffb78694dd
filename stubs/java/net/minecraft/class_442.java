// Stand-in for Minecraft's TitleScreen (class_442): a background, a centred title line and any added widgets.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title screen"));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        int x = (field_22789 - field_22793.method_27525(field_22785)) / 2;
        g.method_51439(field_22793, field_22785, x, field_22790 / 4, 0xFFFFFFFF, true);
    }
}

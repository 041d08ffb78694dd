// Stand-in for Minecraft's Screen (class_437): widgets, focus, mouse and key routing, background.
package net.minecraft;

import java.util.*;

public abstract class class_437 {
    private static final class_327 TEXT_RENDERER = new class_327();
    private final List<class_339> children = new ArrayList<>();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 field_22785;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = TEXT_RENDERER;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> children() {
        return children;
    }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        method_25420(g, mouseX, mouseY, delta);
        for (int i = 0; i < children.size(); i++) children.get(i).render(g, mouseX, mouseY);
    }

    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25402(double x, double y, int button) {
        class_339 hit = null;
        for (class_339 child : children) if (hit == null && child.isMouseOver(x, y)) hit = child;
        for (class_339 child : children) child.method_25365(child == hit);
        return hit != null && hit.mouseClicked(x, y);
    }

    /**
     * Always false here, while Minecraft's Screen passes scrolling on to the element under the
     * mouse.
     */
    public boolean method_25401(double x, double y, double horizontal, double vertical) {
        return false;
    }

    /**
     * Escape always closes this stub screen, because method_25421 is never consulted, whereas
     * Minecraft's Screen closes on Escape only when that method returns true.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        class_339 focused = focused();
        return focused != null && focused.keyPressed(keyCode);
    }

    public boolean method_25400(char chr, int modifiers) {
        class_339 focused = focused();
        return focused != null && focused.charTyped(chr);
    }

    private class_339 focused() {
        for (class_339 child : children) if (child.method_25370()) return child;
        return null;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public static List<class_2561> method_25408(class_310 client, class_1799 stack) {
        return List.of(stack.method_7964());
    }

    public class_2561 method_25440() {
        return field_22785;
    }
}

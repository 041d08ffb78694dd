// Stand-in for Minecraft's ButtonWidget (class_4185): a labelled box that runs its action when clicked while active.
package net.minecraft;

public class class_4185 extends class_339 {
    private static final class_327 TEXT = new class_327();
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        // No bounds or mouse-button check and no click sound, unlike Minecraft, which presses only
        // on a valid button inside the widget.
        if (!field_22763) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void render(class_332 g, int mouseX, int mouseY) {
        boolean hovered = field_22763 && isMouseOver(mouseX, mouseY);
        g.method_25294(x, y, x + width, y + height, 0xFF000000);
        g.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, !field_22763 ? 0xFF2A2E31 : hovered ? 0xFF6A7C86 : 0xFF444E54);
        // Cuts an overlong label, where Minecraft scrolls it.
        String text = TEXT.method_27523(message.getString(), width - 4);
        class_2561 shown = class_2561.method_43470(text).method_10862(message.method_10866());
        int color = field_22763 ? 0xFFFFFFFF : 0xFF8A8A8A;
        g.method_51439(TEXT, shown, x + (width - TEXT.method_1727(text)) / 2, y + (height - 8) / 2, color, true);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** Button tooltips are not shown here. */
        public class_7840 method_46436(class_7919 tooltip) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}

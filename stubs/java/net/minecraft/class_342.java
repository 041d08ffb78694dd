// Stand-in for Minecraft's TextFieldWidget (class_342): a one-line text box with a length limit and placeholder.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Claims every click with no bounds check, unlike Minecraft, which checks the position.
        return true;
    }

    @Override
    public boolean charTyped(char c) {
        if (!focused || c < 32 || c == 127) return false;
        // Adds only at the end and accepts the section sign, unlike Minecraft, which inserts at
        // the cursor and rejects that character.
        if (text.length() < maxLength) text += c;
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode) {
        // Handles backspace (GLFW 259) alone, unlike Minecraft, which also handles cursor, delete,
        // selection and clipboard keys.
        if (!focused || keyCode != 259) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public void render(class_332 g, int mouseX, int mouseY) {
        g.method_25294(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int ty = y + (height - 8) / 2;
        if (text.isEmpty() && !focused && placeholder != null) {
            g.method_51439(textRenderer, placeholder, x + 4, ty, 0xFF707070, false);
            return;
        }
        // Shows the end of a text that is too long for the box, so the caret stays visible.
        String shown = text + (focused ? "_" : "");
        int fit = Math.max(0, (width - 8) / textRenderer.method_1727("_"));
        if (shown.length() > fit) shown = shown.substring(shown.length() - fit);
        g.method_51433(textRenderer, shown, x + 4, ty, 0xFFE0E0E0, false);
    }
}

// Stand-in for Minecraft's DrawContext (class_332): draws fills, fixed-cell text, item icons and tooltips into an image.
package net.minecraft;

import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import java.util.*;
import java.util.List;

public class class_332 {
    private final int width, height, scale;
    private final BufferedImage image;
    private final Graphics2D g2;
    private final class_4587 matrices = new class_4587();
    private final Font plain, bold;
    private final int ascent;
    /** What was drawn, in order: texts, item ids and borders at their position; what the tests see. */
    public final List<String> drawn = new ArrayList<>();

    public class_332(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        g2 = image.createGraphics();
        // An opaque black frame, so translucent screens blend onto it.
        g2.setColor(Color.BLACK);
        g2.fillRect(0, 0, image.getWidth(), image.getHeight());
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // A monospaced glyph 8 px high fits the 6 x 9 cell.
        plain = new Font(Font.MONOSPACED, Font.PLAIN, 8 * scale);
        bold = plain.deriveFont(Font.BOLD);
        ascent = g2.getFontMetrics(plain).getAscent();
    }

    public BufferedImage image() {
        return image;
    }

    public class_4587 method_51448() {
        // Transforms pushed onto this stack are never applied to any fill, text or item drawn
        // here, unlike Minecraft, which draws through the top matrix.
        return matrices;
    }

    public Sink method_51450() {
        return new Sink(null);
    }

    /**
     * Does nothing here, where Minecraft flushes the buffered vertex consumers.
     */
    public void method_51452() {
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        fill(x1, y1, x2, y2, argb);
    }

    void fill(float x1, float y1, float x2, float y2, int argb) {
        g2.setColor(new Color(argb, true));
        g2.fill(new Rectangle2D.Float(Math.min(x1, x2) * scale, Math.min(y1, y2) * scale,
                Math.abs(x2 - x1) * scale, Math.abs(y2 - y1) * scale));
    }

    public void method_49601(int x, int y, int w, int h, int color) {
        drawn.add("border@" + x + "," + y);
        fill(x, y, x + w, y + 1, color);
        fill(x, y + h - 1, x + w, y + h, color);
        fill(x, y + 1, x + 1, y + h - 1, color);
        fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) {
        class_2583 style = text.method_10866();
        if (style != null && style.color() != null) color = (color & 0xFF000000) | style.color().rgb();
        return draw(text.getString(), x, y, color, shadow, style != null && style.bold());
    }

    public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
        return draw(text, x, y, color, shadow, false);
    }

    private int draw(String text, int x, int y, int color, boolean shadow, boolean isBold) {
        // Like the game, a colour with (almost) no alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        drawn.add(text);
        if (shadow) glyphs(text, x + 1, y + 1, (color & 0xFF000000) | (color & 0xFCFCFC) >> 2, isBold);
        glyphs(text, x, y, color, isBold);
        return x + 6 * text.length();
    }

    private void glyphs(String text, int x, int y, int color, boolean isBold) {
        g2.setFont(isBold ? bold : plain);
        g2.setColor(new Color(color, true));
        FontMetrics m = g2.getFontMetrics();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float cx = (x + 6 * i) * scale + (6 * scale - m.charWidth(c)) / 2f;
            g2.drawString(String.valueOf(c), cx, (float) y * scale + ascent);
        }
    }

    public void method_51427(class_1799 stack, int x, int y) {
        class_2960 id = stack.method_7909().id();
        drawn.add(id + "@" + x + "," + y);
        // A coloured square with one or two initials stands in for the item model that Minecraft
        // renders.
        fill(x, y, x + 16, y + 16, Color.HSBtoRGB((id.toString().hashCode() & 0xFFFF) / 65536f, 0.45f, 0.75f));
        String[] words = id.method_12832().split("_");
        String letters = (words[0].substring(0, 1) + (words.length > 1 ? words[words.length - 1].substring(0, 1) : "")).toUpperCase();
        draw(letters, x + 8 - 3 * letters.length(), y + 4, 0xFFFFFFFF, true, false);
    }

    public void method_51431(class_327 tr, class_1799 stack, int x, int y) {
        // Only the count is drawn, unlike Minecraft, which also draws the durability bar and the
        // cooldown overlay.
        if (stack.method_7947() <= 1) return;
        String count = String.valueOf(stack.method_7947());
        draw(count, x + 17 - tr.method_1727(count), y + 9, 0xFFFFFFFF, true, false);
    }

    /**
     * The data argument is ignored, where Minecraft adds it to the tooltip as an extra component.
     */
    public void method_51437(class_327 tr, List<class_2561> lines, Optional<?> data, int x, int y) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (class_2561 line : lines) w = Math.max(w, tr.method_27525(line));
        int h = 8 + (lines.size() - 1) * 10 + (lines.size() > 1 ? 2 : 0);
        int tx = x + 12, ty = y - 12;
        if (tx + w + 4 > width) tx = x - 16 - w;
        ty = Math.max(4, Math.min(ty, height - h - 4));
        fill(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
        method_49601(tx - 3, ty - 3, w + 6, h + 6, 0x805000FF);
        for (int i = 0; i < lines.size(); i++) {
            method_51439(tr, lines.get(i), tx, ty + i * 10 + (i > 0 ? 2 : 0), i == 0 ? 0xFFFFFFFF : 0xFFA8A8A8, true);
        }
    }

    /** Vertex consumer provider and consumer: draws model boxes, tinted by the layer. */
    public final class Sink {
        final Object layer;

        Sink(Object layer) {
            this.layer = layer;
        }

        public Sink getBuffer(Object renderLayer) {
            return new Sink(renderLayer);
        }

        void box(float x1, float y1, float x2, float y2, int argb) {
            fill(x1, y1, x2, y2, argb);
        }
    }
}

// Stand-in for Minecraft's TextCodecs (class_8824): the packet codec for a whole Text tree.
package net.minecraft;

public final class class_8824 {
    public static final class_9139<class_9129, class_2561> field_48540 = new class_9139<>() {
        @Override
        public class_2561 decode(class_9129 buf) {
            return read(buf);
        }

        @Override
        public void encode(class_9129 buf, class_2561 value) {
            write(buf, value);
        }
    };

    private class_8824() {
    }

    private static void write(class_9129 buf, class_2561 value) {
        class_5250 text = value instanceof class_5250 mutable ? mutable : value.method_27661();
        buf.writeBoolean(text.key() != null);
        if (text.key() != null) {
            buf.method_10814(text.key()).method_10804(text.args().length);
            for (Object arg : text.args()) {
                buf.writeBoolean(arg instanceof class_2561);
                if (arg instanceof class_2561 nested) write(buf, nested);
                else buf.method_10814(String.valueOf(arg));
            }
        } else {
            buf.method_10814(text.literal());
        }
        class_2583 style = text.method_10866();
        // Only the colour, the bold flag and the click event of the style are written, whereas
        // Minecraft's codec carries the whole style.
        buf.method_10804(style.color() == null ? 0 : style.color().ordinal() + 1).writeBoolean(style.bold());
        buf.writeBoolean(style.clickEvent() != null);
        if (style.clickEvent() != null) buf.method_10804(style.clickEvent().action().ordinal()).method_10814(style.clickEvent().value());
        buf.method_10804(text.siblings().size());
        for (class_2561 sibling : text.siblings()) write(buf, sibling);
    }

    private static class_5250 read(class_9129 buf) {
        class_5250 text;
        if (buf.readBoolean()) {
            String key = buf.method_19772();
            Object[] args = new Object[buf.method_10816()];
            for (int i = 0; i < args.length; i++) args[i] = buf.readBoolean() ? read(buf) : buf.method_19772();
            text = class_2561.method_43469(key, args);
        } else {
            text = class_2561.method_43470(buf.method_19772());
        }
        int color = buf.method_10816();
        class_2583 style = class_2583.field_24360.method_10977(color == 0 ? null : class_124.values()[color - 1])
                .method_10982(buf.readBoolean());
        if (buf.readBoolean()) {
            class_2558.class_2559 action = class_2558.class_2559.values()[buf.method_10816()];
            style = style.method_10958(new class_2558(action, buf.method_19772()));
        }
        text.method_10862(style);
        int siblings = buf.method_10816();
        for (int i = 0; i < siblings; i++) text.method_10852(read(buf));
        return text;
    }
}

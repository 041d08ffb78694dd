// Stand-in for Minecraft's MutableText (class_5250): the one Text implementation, resolved through I18n.
package net.minecraft;

import java.util.*;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String literal() {
        return literal;
    }

    /** The translation key, null for a literal. */
    public String key() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : class_1074.method_4662(key, args));
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public class_5250 method_27661() {
        // Siblings are copied deeply here, whereas Minecraft's copy puts the same sibling objects
        // into a new list.
        class_5250 copy = new class_5250(literal, key, args.clone()).method_10862(style);
        for (class_2561 sibling : siblings) copy.method_10852(sibling.method_27661());
        return copy;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> siblings() {
        return siblings;
    }

    @Override
    public String toString() {
        return getString();
    }
}

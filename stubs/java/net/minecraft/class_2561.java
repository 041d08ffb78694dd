// Stand-in for Minecraft's Text (class_2561): literal or translatable content, a style and siblings.
package net.minecraft;

import java.util.*;

public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    /** This text resolved, followed by every sibling's string. */
    String getString();

    class_5250 method_27661();

    class_2583 method_10866();

    List<class_2561> siblings();
}

// Stand-in for Minecraft's text Style (class_2583): immutable colour, bold flag and click event.
package net.minecraft;

public record class_2583(class_124 color, boolean bold, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(null, false, null);

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold, clickEvent);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, Boolean.TRUE.equals(bold), clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, bold, clickEvent);
    }
}

// Stand-in for Minecraft's KeyBinding (class_304): a named key that counts presses until they are consumed.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public void press() {
        presses++;
    }

    public String method_1431() {
        return translationKey;
    }
}

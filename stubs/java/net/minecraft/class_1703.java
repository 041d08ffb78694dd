// Stand-in for Minecraft's screen handler (class_1703); the stand-in has no open container to sync.
package net.minecraft;

public class class_1703 {
    public void method_7623() {
    }
}

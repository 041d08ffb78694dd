// Stand-in for Minecraft's client (class_310): run directory, player, world, screen, task queue and chat.
package net.minecraft;

import java.io.*;
import java.util.*;

import net.fabricmc.fabric.api.client.screen.v1.*;

public class class_310 extends class_1255 {
    public static final int GUI_WIDTH = 480, GUI_HEIGHT = 270;
    private static class_310 instance;
    public final File field_1697;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_634 networkHandler;
    public final List<class_2561> chat = new ArrayList<>();
    private final class_1071 skinProvider = new class_1071();
    private final class_5599 modelLoader = new class_5599();

    public class_310(File runDirectory) {
        field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen at the GUI size; no screen outside a world means the title screen. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, GUI_WIDTH, GUI_HEIGHT);
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1071 method_1582() {
        return skinProvider;
    }

    public class_5599 method_31974() {
        return modelLoader;
    }

    /** Shows a chat line: printed, with the command behind each clickable part. */
    public void addChat(class_2561 message) {
        chat.add(message);
        StringBuilder line = new StringBuilder("[chat] ").append(message.getString());
        clicks(message, line);
        System.out.println(line);
    }

    private static void clicks(class_2561 text, StringBuilder line) {
        class_2558 click = text.method_10866().clickEvent();
        if (click != null) line.append("   ").append(text.getString()).append(" = ").append(click.value());
        text.siblings().forEach(sibling -> clicks(sibling, line));
    }
}

package com.garnovel.legacyology;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import launcher.*;
import net.minecraft.*;
import net.fabricmc.fabric.api.client.screen.v1.*;

/** Plays the mod through the launcher as a player would, in the test's own run directory. */
public final class Play {
    private static int players;
    public final Path dir;
    public final Launcher game;
    public final String name = "Player" + ++players;

    public Play(Path dir, String... mods) {
        this.dir = dir;
        // Each game has its own player: the mod keeps some per-player state for the whole process.
        this.game = Launcher.start(dir, name, Set.of(mods));
    }

    public Play run(String... lines) {
        for (String line : lines) game.run(line);
        return this;
    }

    public List<String> chat() {
        return game.client.chat.stream().map(class_2561::getString).toList();
    }

    public String last() {
        List<String> chat = chat();
        return chat.get(chat.size() - 1);
    }

    /** What the open screen draws, with the mouse in the corner. */
    public List<String> seen() {
        class_332 graphics = new class_332(class_310.GUI_WIDTH, class_310.GUI_HEIGHT, 1);
        game.client.field_1755.method_25394(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    /** The labels of the open screen's widgets; a text field gives its text. */
    public List<String> buttons() {
        return Screens.getButtons(game.client.field_1755).stream().map(widget -> widget instanceof class_342 field ? field.method_1882() : widget.method_25369().getString()).toList();
    }

    public Path profiles() {
        return dir.resolve("config/garnovel_legacyology/profiles");
    }

    public class_2487 slot(int slot) {
        return read(profiles().resolve(String.format("slot_%03d.dat", slot)));
    }

    public static class_2487 read(Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            return class_2507.method_10629(in, class_2505.method_53898());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void config(Path dir, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/garnovel_legacyology.json"), json);
    }
}

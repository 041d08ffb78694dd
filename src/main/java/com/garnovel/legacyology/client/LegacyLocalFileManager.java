/*
 * Keeps numbered local save slots as .dat files in a profiles folder under the client's run
 * directory, with each file's "Slot" key deciding its slot number. Every public operation first
 * calls slots(), which rescans the folder and rewrites any file whose slot is missing or taken, so
 * slot numbers stay unique across calls. save parses incoming bytes, picks or reuses a slot,
 * carries creation time and save count over from the file it replaces, and writes the result.
 * summary and seasonTag turn a file's "Compat" entries into a display line and can call the
 * optional Seasonology client through cached reflection.
 */
package com.garnovel.legacyology.client;

import com.garnovel.legacyology.data.LegacyProfileSummary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Client-local slot directory. */
@Environment(EnvType.CLIENT)
public final class LegacyLocalFileManager {
    /**
     * Cached reflective lookups, set on the first successful lookup; if a lookup fails the field
     * stays null and the lookup is tried again on the next call.
     */
    private static Method seasonNow, seasonShown;

    private LegacyLocalFileManager() {
    }

    private static Path root() {
        // Resolved on every call and created if absent, so callers never see a missing directory;
        // a failure to create it becomes an unchecked exception.
        Path root = class_310.method_1551().field_1697.toPath().resolve("config").resolve("garnovel_legacyology").resolve("profiles");
        try {
            Files.createDirectories(root);
        } catch (IOException caught) {
            throw new IllegalStateException("Failed to create local profile directory", caught);
        }
        return root;
    }

    /** Returns the slot map, assigning free slots to files with a missing or duplicate slot. */
    public static synchronized Map<Integer, Path> slots() {
        Map<Integer, Path> out = new TreeMap<>();
        List<Path> unslotted = new ArrayList<>();
        try (Stream<Path> files = Files.list(root())) {
            // Files are taken in name order, so when two files claim the same slot the one whose
            // name sorts first keeps it.
            Iterable<Path> datFiles = files.filter(path -> path.getFileName().toString().endsWith(".dat")).sorted()::iterator;
            for (Path path : datFiles) {
                class_2487 root;
                try {
                    root = read(path);
                } catch (RuntimeException ignored) {
                    // Files that cannot be read are left out of the map entirely, so they take no
                    // slot and cannot be loaded or deleted through it.
                    continue;
                }
                int slot = root.method_10550("Slot");
                // Example: a.dat and b.dat both with Slot 1 and c.dat with Slot 0 give a→1, and b
                // and c wait for renumbering.
                if (slot <= 0 || out.containsKey(slot)) unslotted.add(path);
                else out.put(slot, path);
            }
        } catch (IOException caught) {
            throw new IllegalStateException("Failed to list profiles", caught);
        }
        // Each waiting file gets the lowest free number in turn, and that number is written back
        // to disk; in the example b becomes 2 and c becomes 3.
        for (Path path : unslotted) {
            int slot = 1;
            while (out.containsKey(slot)) slot++;
            class_2487 root = read(path);
            root.method_10569("Slot", slot);
            write(path, root);
            out.put(slot, path);
        }
        return out;
    }

    public static class_2487 load(int slot) {
        Path path = slots().get(slot);
        // Returns null for an empty slot instead of throwing, unlike loadBytes.
        return path == null ? null : read(path);
    }

    public static byte[] loadBytes(int slot) {
        Path path = slots().get(slot);
        if (path == null) throw new IllegalStateException(class_1074.method_4662("message.garnovel_legacyology.error.slot_empty", slot));
        try {
            return Files.readAllBytes(path);
        } catch (IOException caught) {
            throw new IllegalStateException("Failed to read profile", caught);
        }
    }

    /** Positive slot overwrites, zero creates, negative updates a same-name save of the same owner or else creates. */
    public static int save(int requestedSlot, String name, byte[] bytes) {
        try {
            // The payload is read with a limit from class_2505.method_53898, and its own "Slot"
            // key is replaced further down.
            class_2487 root = class_2507.method_10629(new ByteArrayInputStream(bytes), class_2505.method_53898());
            int slot = requestedSlot;
            Map<Integer, Path> existing = slots();
            String cleanName = name == null ? "" : name.trim();
            if (slot < 0 && !cleanName.isEmpty()) {
                for (Map.Entry<Integer, Path> entry : existing.entrySet()) {
                    class_2487 candidate = read(entry.getValue());
                    // A save is reused only if both the trimmed name and "OwnerName" match, and
                    // the lowest matching slot wins because the map is ordered by slot.
                    if (cleanName.equals(candidate.method_10558("SaveName")) && root.method_10558("OwnerName").equals(candidate.method_10558("OwnerName"))) {
                        slot = entry.getKey();
                        break;
                    }
                }
            }
            // Zero, or a negative request with a blank or unmatched name, takes the lowest unused
            // slot; with slots 1, 2 and 4 in use that is 3.
            if (slot <= 0) {
                slot = 1;
                while (existing.containsKey(slot)) slot++;
            }
            Path path = existing.get(slot);
            class_2487 previous = path == null ? null : read(path);
            // Overwriting keeps the existing file's path; only a new slot gets a fresh name such
            // as slot_003.dat for slot 3, or the next unused number if a renumbered file holds it.
            if (path == null) path = root().resolve(String.format("slot_%03d.dat", slot));
            for (int number = slot + 1; previous == null && Files.exists(path); number++) path = root().resolve(String.format("slot_%03d.dat", number));
            // The first save's "CreatedAt" survives overwrites; a new file keeps whatever the
            // payload carried.
            if (previous != null && previous.method_10545("CreatedAt")) root.method_10544("CreatedAt", previous.method_10537("CreatedAt"));
            String title = cleanName;
            // A blank name falls back first to the replaced file's "SaveName", then to the
            // payload's "OwnerName".
            if (title.isEmpty()) title = previous != null && !previous.method_10558("SaveName").isEmpty() ? previous.method_10558("SaveName") : root.method_10558("OwnerName");
            root.method_10582("SaveName", title);
            root.method_10569("Slot", slot);
            // Counts writes to this slot: a new slot starts at 1, and overwriting a file with
            // count 4 gives 5.
            root.method_10569("SaveCount", (previous == null ? 0 : previous.method_10550("SaveCount")) + 1);
            root.method_10544("UpdatedAt", System.currentTimeMillis());
            write(path, root);
            return slot;
        } catch (IOException caught) {
            throw new IllegalStateException("Failed to save profile", caught);
        }
    }

    public static boolean delete(int slot) {
        Path path = slots().get(slot);
        if (path == null) return false;
        try {
            // Returns false if the file vanished after slots() listed it.
            return Files.deleteIfExists(path);
        } catch (IOException caught) {
            throw new IllegalStateException("Failed to delete profile", caught);
        }
    }

    public static int deleteAll() {
        int count = 0;
        for (Path path : slots().values()) {
            try {
                // Stops at the first I/O failure, so files deleted before it stay deleted while
                // the count is lost.
                if (Files.deleteIfExists(path)) count++;
            } catch (IOException caught) {
                throw new IllegalStateException("Failed to clear profiles", caught);
            }
        }
        return count;
    }

    public static int countProfiles() {
        return slots().size();
    }

    public static List<LegacyProfileSummary> listProfiles() {
        List<LegacyProfileSummary> out = new ArrayList<>();
        // Entries come in ascending slot order because slots() returns a TreeMap.
        slots().forEach((slot, path) -> {
            class_2487 root = read(path);
            out.add(new LegacyProfileSummary(slot, root.method_10558("SaveName"), root.method_10537("UpdatedAt"), summary(root)));
        });
        return out;
    }

    static String summary(class_2487 root) {
        class_2487 compat = root.method_10562("Compat");
        List<String> tags = new ArrayList<>();
        if (compat.method_10545("accessories")) tags.add("Accessories");
        if (compat.method_10545("levelz")) tags.add("LevelZ");
        if (compat.method_10545("garnovel_worldology")) tags.add(class_1074.method_4662("text.garnovel_legacyology.summary.worldology"));
        if (compat.method_10545("auto_detected")) tags.add(class_1074.method_4662("text.garnovel_legacyology.summary.auto_detected"));
        class_2561 season = seasonTag(root);
        if (season != null) tags.add(season.getString());
        // Tags appear in a fixed order, and the vanilla label is used only when no compat or
        // season tag applies.
        if (tags.isEmpty()) tags.add(class_1074.method_4662("text.garnovel_legacyology.summary.vanilla"));
        return String.join(class_1074.method_4662("text.garnovel_legacyology.summary.separator"), tags);
    }

    // Reflection keeps Seasonology optional.
    private static int currentSeason() {
        try {
            if (seasonNow == null) seasonNow = Class.forName("com.garnovel.seasonology.client.SeasonologyClient").getMethod("currentSeason");
            return (int) seasonNow.invoke(null);
        } catch (Throwable absent) {
            // Any failure, including a missing class, reads as season 0, which seasonTag treats as
            // no live season.
            return 0;
        }
    }

    private static int shownSeason(int actual) {
        try {
            if (seasonShown == null) seasonShown = Class.forName("com.garnovel.seasonology.client.SeasonologyClient").getMethod("displaySeason", int.class);
            // Maps the stored season number to the number shown to the player, and keeps the raw
            // value if the call fails.
            return (int) seasonShown.invoke(null, actual);
        } catch (Throwable absent) {
            return actual;
        }
    }

    /** Coloured while a save matches the live calendar; grey when it is non-season or stale. */
    static class_2561 seasonTag(class_2487 root) {
        // Missing compound or key levels yield 0 here rather than an error, so saves without
        // season data count as season 0.
        int season = root.method_10562("Compat").method_10562("garnovel_seasonology").method_10550("season");
        int current = currentSeason();
        if (season > 0 && season == current) {
            return class_2561.method_43469("text.garnovel_legacyology.season", shownSeason(season)).method_27692(class_124.field_1065);
        }
        // A seasonal save outside the live season, or a non-seasonal save while a season is live,
        // gets the grey tag; null only when both are 0.
        if (season > 0 || current > 0) {
            return class_2561.method_43471("text.garnovel_legacyology.non_season").method_27692(class_124.field_1080);
        }
        return null;
    }

    private static class_2487 read(Path path) {
        try (InputStream stream = Files.newInputStream(path)) {
            class_2487 root = class_2507.method_10629(stream, class_2505.method_53898());
            // Null results and I/O errors are both reported as the localized corrupted-file
            // message.
            if (root == null) throw new IllegalStateException(class_1074.method_4662("message.garnovel_legacyology.error.corrupted"));
            return root;
        } catch (IOException caught) {
            throw new IllegalStateException(class_1074.method_4662("message.garnovel_legacyology.error.corrupted"), caught);
        }
    }

    private static void write(Path path, class_2487 root) {
        try (OutputStream stream = Files.newOutputStream(path)) {
            // Files.newOutputStream truncates the target, so an overwrite replaces the whole file.
            class_2507.method_10634(root, stream);
        } catch (IOException caught) {
            throw new IllegalStateException("Failed to save profile", caught);
        }
    }
}

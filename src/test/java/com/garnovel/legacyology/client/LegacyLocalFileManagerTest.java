/*
 * Calls LegacyLocalFileManager directly, without the launcher, on slot files kept under the
 * temporary directory. A new class_310 is built on that directory before each test, and the
 * profiles folder then lies beneath it. One test saves snapshots encoded by LegacySnapshotCodec
 * and reads them back. The other writes NBT files by hand with clashing and invalid Slot numbers,
 * adds a file that is not NBT, and checks how slots() numbers them.
 */
package com.garnovel.legacyology.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.garnovel.legacyology.*;
import com.garnovel.legacyology.data.*;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

/** Local slot files: saving, listing and loading, renumbering and corrupted files. */
class LegacyLocalFileManagerTest {
    @TempDir
    Path dir;

    @BeforeEach
    void client() {
        new class_310(dir.toFile());
    }

    private static class_2487 snapshot(String owner, int xp) {
        class_2487 root = new class_2487();
        root.method_10582("OwnerName", owner);
        class_2487 data = new class_2487();
        data.method_10569("XpLevel", xp);
        root.method_10566("Data", data);
        return root;
    }

    @Test
    void savedSlotsAreListedAndLoadBack() {
        // Slot 0 picks the lowest free slot, which is 1. An explicit 5 is kept, and a blank name
        // is accepted.
        assertEquals(1, LegacyLocalFileManager.save(0, "Hero", LegacySnapshotCodec.toBytes(snapshot("Ann", 7))));
        assertEquals(5, LegacyLocalFileManager.save(5, " ", LegacySnapshotCodec.toBytes(snapshot("Ann", 2))));
        // The next free slot is now 2.
        assertEquals(2, LegacyLocalFileManager.save(0, "", LegacySnapshotCodec.toBytes(snapshot("Bob", 3))));
        // Slot -1 with the existing name Hero returns slot 1 and overwrites it, as the XpLevel of
        // 9 and the SaveCount of 2 below show.
        assertEquals(1, LegacyLocalFileManager.save(-1, "Hero", LegacySnapshotCodec.toBytes(snapshot("Ann", 9))));
        List<LegacyProfileSummary> list = LegacyLocalFileManager.listProfiles();
        assertEquals(List.of(1, 2, 5), list.stream().map(LegacyProfileSummary::slot).toList());
        // Blank names fall back to the owner's name: slot 5, saved as " ", lists as Ann, and slot
        // 2, saved as "", lists as Bob.
        assertEquals(List.of("Hero", "Bob", "Ann"), list.stream().map(LegacyProfileSummary::saveName).toList());
        class_2487 hero = LegacyLocalFileManager.load(1);
        assertEquals(9, hero.method_10562("Data").method_10550("XpLevel"));
        assertEquals(2, hero.method_10550("SaveCount"));
        // loadBytes gives the same data that load decodes.
        assertEquals(hero, LegacySnapshotCodec.fromBytes(LegacyLocalFileManager.loadBytes(1)));
        // An empty slot loads as null.
        assertNull(LegacyLocalFileManager.load(3));
    }

    @Test
    void duplicateAndMissingSlotsAreRenumberedAndCorruptedFilesLeftOut() throws IOException {
        Path profiles = dir.resolve("config/garnovel_legacyology/profiles");
        Files.createDirectories(profiles);
        // Files a and b both claim slot 1, c claims the invalid slot 0, and slot_005 also claims
        // slot 1.
        for (String file : List.of("a", "b", "c", "slot_005")) {
            class_2487 root = snapshot(file, 0);
            root.method_10569("Slot", file.equals("c") ? 0 : 1);
            try (OutputStream out = Files.newOutputStream(profiles.resolve(file + ".dat"))) {
                class_2507.method_10634(root, out);
            }
        }
        Files.writeString(profiles.resolve("broken.dat"), "not nbt");
        Map<Integer, Path> slots = LegacyLocalFileManager.slots();
        // Files are taken in name order and numbered 1 to 4. a keeps slot 1, while b, c and
        // slot_005 move to the next free numbers, and broken.dat is left out.
        assertEquals(Map.of(1, profiles.resolve("a.dat"), 2, profiles.resolve("b.dat"), 3, profiles.resolve("c.dat"), 4, profiles.resolve("slot_005.dat")), slots);
        // The new number is written back into the file.
        assertEquals(3, Play.read(profiles.resolve("c.dat")).method_10550("Slot"));
        // Slot 5 is free, but slot_005.dat holds slot 4, which a new save must keep.
        assertEquals(5, LegacyLocalFileManager.save(0, "New", LegacySnapshotCodec.toBytes(snapshot("d", 0))));
        assertEquals("slot_005", LegacyLocalFileManager.load(4).method_10558("OwnerName"));
    }
}

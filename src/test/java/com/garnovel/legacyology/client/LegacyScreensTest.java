/*
 * Plays the GUI through launcher input lines (key presses, clicks at GUI coordinates, typing,
 * wheel scrolls and escape). It checks the open screen's title, what the screen draws through
 * seen(), its widget labels through buttons(), and the slot files and chat. The click coordinates
 * follow the layout given in the class comment, so moving a widget means updating them. Each test
 * reaches its screen through earlier steps: joining, saving by command, then opening the screen
 * with a key or, after leaving, from the title screen.
 */
package com.garnovel.legacyology.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import com.garnovel.legacyology.*;
import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

/**
 * The key bindings, the slot screen, the title screen's browse button and the detail screen, played at the GUI size
 * 480 x 270: list rows start at y 30 and are 36 high; the footer buttons sit at y 217-237 (save mode: name field,
 * primary at x 164, details 226, delete 288, delete all 350, done 412; load mode: primary at x 8).
 */
class LegacyScreensTest {
    @TempDir
    Path dir;

    /**
     * Returns null when no screen is open.
     */
    private static String title(Play play) {
        return play.game.client.field_1755 == null ? null : play.game.client.field_1755.method_25440().getString();
    }

    @Test
    void keysOpenTheSlotScreenOrSayTheServerLacksTheMod() {
        Play play = new Play(dir).run("join Alpha", "key save");
        assertEquals("Save character", title(play));
        // The load key does nothing while a screen is open, so escape is pressed first.
        play.run("key load");
        assertEquals("Save character", title(play));
        play.run("press esc", "key load");
        assertEquals("Load character", title(play));
        // On a world joined as vanilla the key opens nothing, and the chat explains why.
        play.run("join Beta vanilla", "key save");
        assertNull(title(play));
        assertEquals("This server does not have Garnovel Legacyology installed.", play.last());
    }

    @Test
    void rowsAreSelectedByClickKeysAndWheel() {
        // The y of 76 falls in the second row (rows of 36 from y 30 cover 66 to 101). That selects
        // saved slot 2, so the name field shows Hero and the primary button reads Overwrite.
        Play play = new Play(dir).run("join Alpha", "/legacy save 2 Hero", "key save", "click 100 76");
        assertEquals(List.of("Hero", "Overwrite"), play.buttons().subList(0, 2));
        // Pressing up moves to the empty slot 1, which shows a blank field and Save.
        play.run("press up");
        assertEquals(List.of("", "Save"), play.buttons().subList(0, 2));
        // Rows are labelled with two-digit slot numbers. Scrolling by -1 hides row 01 and brings
        // row 06 into view.
        assertTrue(play.seen().contains("01"));
        play.run("scroll -1");
        assertFalse(play.seen().contains("01"));
        assertTrue(play.seen().contains("06"));
    }

    @Test
    void saveDeleteAndDeleteAllNeedTwoClicks() {
        // The click at 50 227 lands on the name field in the footer, and the click at 190 lands on
        // the primary button at x 164.
        Play play = new Play(dir).run("join Alpha", "key save", "click 100 76", "click 50 227", "type Hero", "click 190 227");
        // The first click only arms the button, relabelling it "Click again", and writes nothing.
        assertEquals("Click again", play.buttons().get(1));
        assertFalse(Files.exists(play.profiles().resolve("slot_002.dat")));
        play.run("click 190 227");
        assertEquals("Hero", play.slot(2).method_10558("SaveName"));
        assertTrue(play.chat().contains("Saved your character in slot 2."));
        assertEquals("Overwrite", play.buttons().get(1));
        // The click at 316 hits the delete button at x 288. Two clicks delete slot 2, whose row
        // then reads Empty after its number.
        play.run("click 316 227", "click 316 227");
        assertTrue(play.seen().contains("Deleted the character in slot 2."));
        assertEquals("Empty", play.seen().get(play.seen().indexOf("02") + 1));
        // The click at 378 hits delete all at x 350; after two clicks no files remain.
        play.run("/legacy save 4", "/legacy save 5", "click 378 227", "click 378 227");
        assertEquals(0, play.profiles().toFile().list().length);
    }

    @Test
    void loadFromTheScreen() {
        Play play = new Play(dir).run("join Alpha", "/give diamond_sword", "/legacy save 3 Hero", "join Beta", "key load");
        // In load mode the primary button sits at x 8, so 50 227 is Load, and it also takes two
        // clicks.
        play.run("click 50 227", "click 50 227");
        assertEquals("1 minecraft:diamond_sword", play.game.player.method_31548().getStack(0).toString());
        assertTrue(play.chat().contains("Loaded the character \"Hero\"."));
        assertTrue(play.seen().contains("Character loaded."));
    }

    @Test
    void theTitleScreenButtonBrowsesSlotsAndDetails() {
        // After leaving, the click at 126 125 falls on the title screen and opens the
        // saved-characters browser.
        Play play = new Play(dir).run("join Alpha", "/legacy save 1 Hero", "leave", "click 126 125");
        assertEquals("Saved characters", title(play));
        // The click at 100 227 opens the details screen, and 420 254 goes back.
        play.run("click 100 227");
        assertEquals("Character details", title(play));
        play.run("click 420 254");
        assertEquals("Saved characters", title(play));
        // The click at 300 227 returns to the title screen, class_442.
        play.run("click 300 227");
        assertInstanceOf(class_442.class, play.game.client.field_1755);
        // With svr_menus installed, the browse button is found at 240 174 instead.
        play = new Play(dir, "svr_menus").run("click 240 174");
        assertEquals("Saved characters", title(play));
    }

    private static class_1799 stack(String id) {
        // Looks the item up in the registry by its minecraft id and gives a count of 1.
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", id)), 1);
    }

    private static class_2487 items(String id, int slot) {
        // Wraps one stack, written with its slot number, in an Items list, which is the form the
        // Belt and Storage compounds below hold.
        class_2499 list = new class_2499();
        list.add(stack(id).toSlotNbt(slot));
        class_2487 holder = new class_2487();
        holder.method_10566("Items", list);
        return holder;
    }

    @Test
    void theDetailScreenShowsGearInventoryAccessoriesBeltAndStorage() {
        // The trinkets ring is set through raw mod data under cardinal_components.
        Play play = new Play(dir, "trinkets", "svr_inventory").run("join Alpha", "/give diamond_sword", "/give stone 3",
                "/moddata cardinal_components/trinkets:trinkets/ring minecraft:emerald");
        class_3222 player = play.game.player;
        player.method_31548().setStack(103, stack("iron_helmet"));
        // The player's NBT is written out, given an SvrInventory with an arrow in the belt and an
        // apple in storage slot 100, and read back in.
        class_2487 raw = player.method_5647(new class_2487());
        class_2487 svr = new class_2487();
        svr.method_10566("Belt", items("arrow", 0));
        svr.method_10566("Storage", items("apple", 100));
        raw.method_10566("SvrInventory", svr);
        player.method_5651(raw);
        // The click at 100 40 falls in the first row (y 30 to 65) and opens its detail screen.
        play.run("/legacy save 1 Hero", "key load", "click 100 40");
        List<String> seen = play.seen();
        // Drawn items appear as "id@x,y". The "1/12" is the storage page, and the helmet from slot
        // index 103 is drawn at 70,53.
        assertTrue(seen.containsAll(List.of("Slot 01: Hero", play.name + " - XP level 0 - Health 20 - Food 20", "minecraft:iron_helmet@70,53",
                "minecraft:emerald@100,153", "minecraft:arrow@278,53", "1/12")), seen.toString());
        // The sword is drawn immediately after a border at 98,109, offset by 2 in each direction.
        assertEquals("minecraft:diamond_sword@100,111", seen.get(seen.indexOf("border@98,109") + 1));
        assertFalse(seen.contains("minecraft:apple@296,215"));
        play.run("scroll -4");
        // Four notches move the page from 1 to 5, the page that shows storage slot 100.
        assertTrue(play.seen().containsAll(List.of("5/12", "minecraft:apple@296,215")));
    }
}

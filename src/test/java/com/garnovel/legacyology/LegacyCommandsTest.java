/*
 * Drives the /legacy chat commands through one Play session per test and checks the results in the
 * chat lines, the slot files under the profiles folder, the player's inventory and the written
 * config. Each test runs launcher lines in order: joining worlds, chat commands, ticks, respawns
 * and leaving. Later assertions depend on state that earlier lines built up, such as saved slots,
 * the per-world daily load count and a pending clear-all request. Tests that write a config file
 * before constructing Play expect the game to read it when it starts.
 */
package com.garnovel.legacyology;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import net.minecraft.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

/** The /legacy commands, the join prompt, the load limit and the config, played through the launcher. */
class LegacyCommandsTest {
    /**
     * JUnit gives each test a fresh directory, so slot files, config and world saves never carry
     * over between tests. A test that builds two Play instances shares the one directory between
     * them.
     */
    @TempDir
    Path dir;

    /**
     * Returns the stack's toString, which the assertions compare as "count id", for example "1
     * minecraft:diamond_sword", or "empty" for an empty slot.
     */
    private static String item(Play play, int slot) {
        return play.game.player.method_31548().getStack(slot).toString();
    }

    /**
     * Counts exact whole-line matches, so a test can check that a message appeared a set number of
     * times, including zero.
     */
    private static long count(Play play, String line) {
        return play.chat().stream().filter(line::equals).count();
    }

    @Test
    void saveStoresTheCharacterOnTheClient() {
        // Slot 2 is saved with a name and slot 3 without one. Slot 0 is rejected by the integer
        // argument's lower bound of 1 before any file is written.
        Play play = new Play(dir).run("join Alpha", "/give diamond_sword", "/legacy save 2 Hero", "/legacy save 3", "/legacy save 0");
        class_2487 hero = play.slot(2);
        assertEquals("Hero", hero.method_10558("SaveName"));
        assertEquals("Alpha", hero.method_10558("SavedWorldName"));
        // The saved item is in the player data under Data, in the Inventory list read as compounds
        // (NBT type 10).
        assertEquals("minecraft:diamond_sword", hero.method_10562("Data").method_10554("Inventory", 10).method_10602(0).method_10558("id"));
        // An unnamed save takes the player's name.
        assertEquals(play.name, play.slot(3).method_10558("SaveName"));
        assertEquals("Integer must not be less than 1, found 0", play.last());
        // Only the two accepted saves left files, and slot numbers are zero-padded to three
        // digits.
        assertEquals(List.of("slot_002.dat", "slot_003.dat"), Stream.of(play.profiles().toFile().list()).sorted().toList());
    }

    @Test
    void listShowsTheSlotsOnRequestOnJoinAndAfterRespawn() {
        // Joining already lists the slots, so with none saved the empty message is the last line.
        Play play = new Play(dir).run("join Alpha");
        assertEquals("You have no saved characters.", play.last());
        play.run("/legacy save 1 Hero", "/legacy list");
        // The list is a header followed by one line per slot, in the form "slot. name (tags)";
        // here the tag reads Vanilla.
        assertEquals(List.of("Your saved characters:", "1. Hero (Vanilla)"), play.chat().subList(play.chat().size() - 2, play.chat().size()));
        // Respawning lists the slots again, and they are now empty after the delete.
        play.run("/legacy delete 1", "respawn");
        assertEquals("You have no saved characters.", play.last());
    }

    @Test
    void loadReplacesTheCharacterAndAnnouncesIt() {
        // Alpha is joined with cheats on, which the announcement reports later; Beta's inventory
        // has stone and three bread before the load.
        Play play = new Play(dir).run("join Alpha cheats", "/give diamond_sword", "/legacy save 1 Hero", "join Beta", "/give stone", "/give bread 3");
        // Slot 4 was never saved, so this load fails. It uses up no load, because one load is
        // still left for slot 1 below.
        play.run("/legacy load 4");
        assertEquals("Could not load the character: Slot 4 is empty.", play.last());
        play.run("/legacy load 1");
        assertEquals("1 minecraft:diamond_sword", item(play, 0));
        // With the default config the current inventory is cleared first, so Beta's bread is gone
        // from slot 1.
        assertEquals("empty", item(play, 1));
        assertTrue(play.chat().contains("Loaded the character \"Hero\"."));
        assertTrue(play.chat().contains("Loads left today: 0 of 1."));
        // The last line names the player, the world the character came from, whether cheats were
        // on there, and Survival.
        assertEquals(play.name + " brought a character from Alpha (cheats on), Survival.", play.last());
    }

    @Test
    void importKeepsTheCurrentInventoryWhenConfiguredTo() throws IOException {
        // The config is written before Play starts so that the game reads it.
        Play.config(dir, "{\"clearCurrentInventoryOnImport\": false}");
        Play play = new Play(dir).run("join Alpha", "/give diamond_sword", "/legacy save 1", "join Beta", "/give stone", "/give bread 2", "/legacy load 1");
        assertEquals("1 minecraft:diamond_sword", item(play, 0));
        // Slot 0 takes the loaded sword, while the bread in slot 1, which the saved inventory left
        // empty, stays.
        assertEquals("2 minecraft:bread", item(play, 1));
    }

    @Test
    void theDailyLimitCountsPerWorldAndSurvivesRejoining() {
        // The second load in Alpha is refused because the default limit is one load a day.
        Play play = new Play(dir).run("join Alpha", "/legacy save 1", "/legacy load 1", "/legacy load 1");
        assertTrue(play.chat().contains("You have used 1 of 1 loads today in this world."));
        // Beta keeps its own count, so the load works there, and "Loads left" is the line just
        // before the announcement.
        play.run("join Beta", "/legacy load 1");
        assertEquals("Loads left today: 0 of 1.", play.chat().get(play.chat().size() - 2));
        // Rejoining Alpha finds its count kept, so the refusal appears a second time.
        play.run("join Alpha", "/legacy load 1");
        assertEquals(2, count(play, "You have used 1 of 1 loads today in this world."));
        // The count is stored in Alpha's world data folder.
        assertTrue(Files.exists(dir.resolve("saves/Alpha/data/garnovel_legacyology_load_limits.dat")));
    }

    @Test
    void deleteEmptiesTheSlot() {
        Play play = new Play(dir).run("join Alpha", "/legacy save 1", "/legacy delete 1");
        assertEquals("Deleted the character in slot 1.", play.last());
        // The delete removes the slot's file from disk.
        assertFalse(Files.exists(play.profiles().resolve("slot_001.dat")));
        play.run("/legacy delete 4");
        assertEquals("Slot 4 is empty.", play.last());
    }

    @Test
    void clearAllNeedsAConfirmationWithin400Ticks() {
        Play play = new Play(dir).run("join Alpha", "/legacy save 1", "/legacy save 2", "/legacy clearall");
        // The prompt is the last chat message. Its parts that have click events carry the confirm
        // and cancel commands, in that order.
        class_2561 prompt = play.game.client.chat.get(play.chat().size() - 1);
        assertEquals(List.of("/legacy clearall confirm", "/legacy clearall cancel"), prompt.siblings().stream()
                .filter(part -> part.method_10866().clickEvent() != null).map(part -> part.method_10866().clickEvent().value()).toList());
        play.run("/legacy clearall confirm");
        // Confirming deletes both slots and reports the count.
        assertEquals("Deleted 2 saved characters.", play.last());
        play.run("/legacy save 1", "/legacy clearall", "/legacy clearall cancel");
        assertEquals("Clearing all characters was cancelled.", play.last());
        // A cancel ends the request, so a later confirm finds nothing to confirm.
        play.run("/legacy clearall confirm");
        assertEquals("There is no clear-all request to confirm, or it has expired.", play.last());
        // Waiting 401 ticks passes the 400-tick window, so the confirm is refused and slot 1
        // survives.
        play.run("/legacy clearall", "tick 401", "/legacy clearall confirm");
        assertEquals("There is no clear-all request to confirm, or it has expired.", play.last());
        assertTrue(Files.exists(play.profiles().resolve("slot_001.dat")));
    }

    @Test
    void joiningWithSavedCharactersPromptsOncePer100Ticks() {
        // The first session saves slot 1 and leaves. The second is a new Play with a new player
        // name in the same directory, and it sees the prompt on joining Beta.
        new Play(dir).run("join Alpha", "/legacy save 1", "leave");
        Play play = new Play(dir).run("join Beta");
        String prompt = "You have 1 saved characters. Use /legacy list and /legacy load <slot> to bring one here.";
        assertEquals(1, count(play, prompt));
        // The save right after the join prompt shows no prompt for 2, since 100 ticks have not
        // passed. After tick 100, the next save shows the prompt with 3.
        play.run("/legacy save 2", "tick 100", "/legacy save 3");
        // The replace changes only the count, since the prompt text contains no other "1".
        assertEquals(0, count(play, prompt.replace("1", "2")));
        assertEquals(1, count(play, prompt.replace("1", "3")));
    }

    @Test
    void configIsWrittenWithDefaultsAndHonoured() throws IOException {
        // A run that starts with no config file writes one with the defaults.
        new Play(dir).run("join Alpha", "/legacy save 1", "leave");
        String written = Files.readString(dir.resolve("config/garnovel_legacyology.json"));
        assertTrue(written.contains("\"dailyLoadLimit\": 1") && written.contains("\"promptOnJoin\": true"), written);
        // The load limit is raised to 2 and the join prompt is turned off.
        Play.config(dir, written.replace("\"dailyLoadLimit\": 1", "\"dailyLoadLimit\": 2").replace("\"promptOnJoin\": true", "\"promptOnJoin\": false"));
        // Of the three loads into Beta, two are allowed and the third is refused.
        Play play = new Play(dir).run("join Beta", "/legacy load 1", "/legacy load 1", "/legacy load 1");
        // The join prompt no longer appears, even though slot 1 exists.
        assertTrue(play.chat().stream().noneMatch(line -> line.startsWith("You have 1 saved")));
        assertTrue(play.chat().contains("Loads left today: 0 of 2."));
        assertEquals("You have used 2 of 2 loads today in this world.", play.chat().get(play.chat().size() - 2));
    }
}

/*
 * Checks which of other mods' player data a saved slot carries and how a load writes it back in
 * another world. Each test installs the named mods in Play and sets their data with /moddata or
 * /advancement lines or through the mods' API classes. Assertions read the slot file's Compat
 * compound, whose keys name the carried mods, as well as the player's raw NBT and the API values
 * after a load. Config tests write the file and then start a new Play with dailyLoadLimit 5, so
 * their extra loads are not refused.
 */
package com.garnovel.legacyology.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.garnovel.growthology.api.*;
import com.garnovel.legacyology.*;
import com.garnovel.seasonology.api.*;
import com.garnovel.seasonology.client.*;
import com.garnovel.worldology.progress.*;
import dev.ftb.mods.ftbquests.quest.*;
import net.levelz.access.*;
import net.minecraft.*;
import net.minecraft.util.*;
import net.puffish.skillsmod.api.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

/** Other mods' player data carried between worlds, with those mods' stand-ins installed. */
class LegacyCompatTest {
    /**
     * These are the mods whose data the test sets and reads through their API classes. With all of
     * them installed and no data set, only levelz and garnovel_worldology appear in Compat.
     */
    private static final String[] REFLECTIVE = {"levelz", "garnovel_worldology", "garnovel_growthology", "puffish_skills", "ftbquests", "garnovel_seasonology"};

    @TempDir
    Path dir;

    /**
     * The live season is a static field shared by every test, so it goes back to 0 (none) after
     * each one.
     */
    @AfterEach
    void noSeason() {
        SeasonologyClient.live = 0;
    }

    private static class_2487 raw(Play play) {
        // Returns the player's full NBT, written by method_5647 into a fresh compound.
        return play.game.player.method_5647(new class_2487());
    }

    private static class_2487 number(String key, int value) {
        class_2487 nbt = new class_2487();
        nbt.method_10569(key, value);
        return nbt;
    }

    @Test
    void autoDetectedKeysTravelUnlessTurnedOff() throws IOException {
        // Extra, a top-level key no mod claims, is carried by default and appears in Beta's NBT
        // after the load.
        Play play = new Play(dir).run("join Alpha", "/moddata Extra hello", "/legacy save 1", "join Beta", "/legacy load 1");
        assertEquals("hello", raw(play).method_10558("Extra"));
        // With auto-detected data turned off, and the limit raised so that Gamma's load is
        // allowed, Extra is not brought in.
        Play.config(dir, "{\"importAutoDetectedModData\": false, \"dailyLoadLimit\": 5}");
        play = new Play(dir).run("join Gamma", "/legacy load 1");
        assertFalse(raw(play).method_10545("Extra"));
    }

    private static Set<String> obtained(Play play, String advancement) {
        class_3222 player = play.game.player;
        // Identifier.of with no namespace means minecraft.
        return Set.copyOf(player.method_14236().getProgress(player.field_13995.getAdvancementLoader().get(Identifier.of(advancement))).getObtainedCriteria());
    }

    @Test
    void advancementCriteriaAreReplacedUnlessTurnedOff() throws IOException {
        // Beta gets melon_stem before the load.
        Play play = new Play(dir).run("join Alpha", "/advancement grant story/mine_stone", "/advancement grant husbandry/plant_seed wheat",
                "/legacy save 1", "/legacy load 1", "join Beta", "/advancement grant husbandry/plant_seed melon_stem", "/legacy load 1");
        // Announced in Alpha and on the load into Beta, not on the load into Alpha, which held it.
        assertEquals(2, play.chat().stream().filter((play.name + " has made the advancement [minecraft:story/mine_stone]")::equals).count());
        assertEquals(Set.of("get_stone"), obtained(play, "story/mine_stone"));
        // Afterwards plant_seed holds only wheat, so the saved criteria replace the current ones
        // rather than merging with them.
        assertEquals(Set.of("wheat"), obtained(play, "husbandry/plant_seed"));
        // With vanilla progress import off, Gamma keeps its own melon_stem and does not gain
        // mine_stone.
        Play.config(dir, "{\"importVanillaProgress\": false, \"dailyLoadLimit\": 5}");
        play = new Play(dir).run("join Gamma", "/advancement grant husbandry/plant_seed melon_stem", "/legacy load 1");
        assertEquals(Set.of(), obtained(play, "story/mine_stone"));
        assertEquals(Set.of("melon_stem"), obtained(play, "husbandry/plant_seed"));
    }

    @Test
    void rawNbtModsCarryTheirKeysAndSvrFallsBackToTheExtendedInventory() {
        Play play = new Play(dir, "accessories", "trinkets", "numismatic-overhaul", "garnovel_inv", "svr_inventory").run("join Alpha",
                "/moddata accessories ring", "/moddata cardinal_components/trinkets:trinkets/ring minecraft:emerald",
                "/moddata cardinal_components/numismatic-overhaul:currency 500", "/moddata GarnovelExtendedInventory old", "/legacy save 1");
        // Compat keys use the mod ids with hyphens turned into underscores, as in
        // numismatic_overhaul, and there is no entry for svr_inventory.
        assertEquals(Set.of("accessories", "trinkets", "numismatic_overhaul", "garnovel_inv", "auto_detected"), play.slot(1).method_10562("Compat").method_10541());
        // Beta holds current SvrInventory data. After the load, the saved
        // GarnovelExtendedInventory is restored and SvrInventory is removed.
        play.run("join Beta", "/moddata SvrInventory current", "/legacy load 1");
        class_2487 raw = raw(play);
        assertEquals("ring", raw.method_10558("accessories"));
        assertEquals("minecraft:emerald", raw.method_10562("cardinal_components").method_10562("trinkets:trinkets").method_10562("ring").method_10558("id"));
        // The currency comes back as the string it was set as.
        assertEquals("500", raw.method_10562("cardinal_components").method_10558("numismatic-overhaul:currency"));
        assertEquals("old", raw.method_10558("GarnovelExtendedInventory"));
        assertFalse(raw.method_10545("SvrInventory"));
    }

    @Test
    void reflectiveModsExportAndRestoreThroughTheirApis() {
        Play play = new Play(dir, REFLECTIVE).run("join Alpha", "/legacy save 2");
        assertEquals(Set.of("levelz", "garnovel_worldology"), play.slot(2).method_10562("Compat").method_10541());
        class_3222 alpha = play.game.player;
        ((LevelManagerAccess) alpha).getLevelManager().readNbt(number("Level", 5));
        // Each mod gets a distinct value so the list below shows which one travelled: LevelZ 5,
        // Worldology 12, Growthology 3, skills 4, quests 2 and season 2.
        WorldProgressState.get(alpha.field_13995).getOrCreate(alpha.method_5667()).data().method_10569("level", 12);
        GrowthologyApi.importPlayerData(alpha, number("stage", 3));
        SkillsAPI.importPlayerData(alpha, number("points", 4));
        TeamData.get(alpha).data().method_10569("quests", 2);
        SeasonApi.importCharacter(alpha, number("season", 2));
        // Slot 1 is saved only after the data is set, then loaded in Beta.
        play.run("/legacy save 1", "join Beta", "/legacy load 1");
        class_3222 beta = play.game.player;
        class_2487 skills = new class_2487();
        SkillsAPI.exportPlayerData(beta, skills);
        assertEquals(List.of(5, 12, 3, 4, 2, 2), List.of(((LevelManagerAccess) beta).getLevelManager().data().method_10550("Level"),
                WorldProgressState.get(beta.field_13995).getOrCreate(beta.method_5667()).data().method_10550("level"),
                GrowthologyApi.exportPlayerData(beta).method_10550("stage"), skills.method_10550("points"),
                TeamData.get(beta).data().method_10550("quests"), SeasonApi.exportCharacter(beta).method_10550("season")));
        // The LevelZ level also shows in the raw NBT as Level.
        assertEquals(5, raw(play).method_10550("Level"));
    }

    @Test
    void theSlotSummaryTagsCarriedModsAndTheSeason() {
        // Season 2 is live while slot 1 is saved.
        SeasonologyClient.live = 2;
        Play play = new Play(dir, "accessories", "levelz", "garnovel_worldology", "garnovel_seasonology")
                .run("join Alpha", "/moddata accessories ring", "/legacy save 1 Hero", "/legacy list");
        // The tags give display names for the carried mods, "Mod data" for the /moddata key, and
        // the season of the save.
        assertEquals("1. Hero (Accessories, LevelZ, Worldology, Mod data, Season 2)", play.last());
        play.run("key save");
        assertTrue(play.seen().contains("Season 2"));
        SeasonologyClient.live = 3;
        play.run("press esc", "/legacy list");
        // With season 3 live, the season-2 slot lists as Off-season.
        assertEquals("1. Hero (Accessories, LevelZ, Worldology, Mod data, Off-season)", play.last());
    }
}

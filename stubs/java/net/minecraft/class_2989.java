// Stand-in for Minecraft's server advancement loader (class_2989): a few vanilla advancements held as data.
package net.minecraft;

import java.util.*;

import net.minecraft.util.*;

public class class_2989 {
    /**
     * Fixed entries, each an id followed by its criterion names, where Minecraft loads its
     * advancements from data packs.
     */
    private static final String[] DATA = {
            "story/root crafting_table", "story/mine_stone get_stone", "story/upgrade_tools stone_pickaxe",
            "story/smelt_iron iron", "adventure/sleep_in_bed slept_in_bed",
            "husbandry/plant_seed wheat pumpkin_stem melon_stem beetroots nether_wart"};
    private final Map<Identifier, class_8779> advancements = new LinkedHashMap<>();

    public class_2989() {
        for (String line : DATA) {
            String[] words = line.split(" ");
            Identifier id = Identifier.of(words[0]);
            advancements.put(id, new class_8779(id, Arrays.asList(words).subList(1, words.length)));
        }
    }

    public Collection<class_8779> getAdvancements() {
        return advancements.values();
    }

    public class_8779 get(Identifier id) {
        return advancements.get(id);
    }
}

/*
 * Fans each transfer step out to a fixed list of compatibility adapters. Export builds a fresh
 * compound that each adapter may fill under its own key. Import hands every adapter the same
 * stored compound and the raw player NBT to rewrite, and afterImport passes the compound again
 * without the raw NBT. The registry checks no availability itself: every adapter is called and
 * decides for itself whether to act.
 */
package com.garnovel.legacyology.compat;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class LegacyCompatRegistry {
    private LegacyCompatRegistry() {
    }

    // Adapters run in this order on export, import and after import.
    private static final List<LegacyCompatAdapter> ADAPTERS = List.of(
            new AutoDetectedNbtCompatAdapter(),
            new VanillaAdvancementsCompatAdapter(),
            new TopLevelNbtCompatAdapter("accessories", Set.of("accessories", "Accessories", "accessories_data")),
            new LevelzCompatAdapter(),
            new WorldologyCompatAdapter(),
            new GrowthologyCompatAdapter(),
            new PuffishSkillsCompatAdapter(),
            new NestedNbtCompatAdapter("accessories_attachment", "accessories", "fabric:attachments", Set.of("accessories:inventory_holder")),
            new NestedNbtCompatAdapter("trinkets", "trinkets", "cardinal_components", Set.of("trinkets:trinkets")),
            new NestedNbtCompatAdapter("numismatic_overhaul", "numismatic-overhaul", "cardinal_components", Set.of("numismatic-overhaul:currency")),
            new TopLevelNbtCompatAdapter("garnovel_inv", Set.of("GarnovelExtendedInventory")),
            new SvrInventoryCompatAdapter(),
            new FtbQuestsCompatAdapter(),
            new SeasonologyCompatAdapter());

    public static class_2487 exportCompatData(class_3222 player, class_2487 rawPlayerNbt) {
        class_2487 compatRoot = new class_2487();
        for (LegacyCompatAdapter adapter : ADAPTERS) {
            adapter.exportData(player, compatRoot, rawPlayerNbt);
        }
        return compatRoot;
    }

    /**
     * Order matters here: SvrInventoryCompatAdapter runs after the garnovel_inv adapter and reads
     * that adapter's block from compatRoot in its fallback. An exception from one adapter stops
     * the loop for all the adapters after it.
     */
    public static void importCompatData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
        for (LegacyCompatAdapter adapter : ADAPTERS) {
            adapter.importData(player, compatRoot, rawPlayerNbt);
        }
    }

    public static void afterImport(class_3222 player, class_2487 compatRoot) {
        for (LegacyCompatAdapter adapter : ADAPTERS) {
            adapter.afterImport(player, compatRoot);
        }
    }
}

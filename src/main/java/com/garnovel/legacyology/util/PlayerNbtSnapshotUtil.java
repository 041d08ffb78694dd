/*
 * Serializes a server player into a fresh NBT compound and picks out root keys that are not on a
 * fixed list of known names. createPlayerNbt produces the compound, and captureUnknownTopLevelKeys
 * filters it down to only the extra entries.
 */
package com.garnovel.legacyology.util;

import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class PlayerNbtSnapshotUtil {
    private PlayerNbtSnapshotUtil() {}

    /**
     * Keys are matched by exact, case-sensitive string equality. Set.of rejects duplicates, so
     * adding a name that is already listed throws when the class initializes.
     */
    private static final Set<String> VANILLA_TOP_LEVEL_KEYS = Set.of(
        "Air", "ArmorDropChances", "ArmorItems", "Attributes", "Brain", "CanPickUpLoot",
        "DataVersion", "DeathTime", "Dimension", "EnderItems", "FallDistance", "Fire",
        "foodExhaustionLevel", "foodLevel", "foodSaturationLevel", "foodTickTimer",
        "HandDropChances", "HandItems", "Health", "HurtByTimestamp", "HurtTime", "Inventory",
        "Motion", "OnGround", "playerGameType", "PortalCooldown", "Pos", "Rotation", "Score",
        "SelectedItemSlot", "SelectedItem", "ShoulderEntityLeft", "ShoulderEntityRight",
        "SleepTimer", "SpawnAngle", "SpawnDimension", "SpawnForced", "SpawnX", "SpawnY",
        "SpawnZ", "UUID", "abilities", "XpLevel", "XpP", "XpSeed", "XpTotal",
        "enteredNetherPosition", "recipeBook"
    );

    public static class_2487 createPlayerNbt(class_3222 player) {
        class_2487 root = new class_2487();
        // method_5647 fills root in place, and a new compound is created on each call.
        player.method_5647(root);
        return root;
    }

    /** Gathers keys on the player root that are not in the known vanilla key set. */
    public static class_2487 captureUnknownTopLevelKeys(class_2487 rawPlayerNbt) {
        class_2487 detected = new class_2487();
        for (String key : rawPlayerNbt.method_10541()) {
            if (!VANILLA_TOP_LEVEL_KEYS.contains(key)) {
                // Each kept value is copied with method_10707, so later changes to the returned
                // compound do not touch the input's tags. An input holding only listed keys gives
                // an empty compound.
                detected.method_10566(key, rawPlayerNbt.method_10580(key).method_10707());
            }
        }

        return detected;
    }
}

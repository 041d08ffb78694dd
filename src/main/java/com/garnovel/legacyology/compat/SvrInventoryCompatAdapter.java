/*
 * Carries the SvrInventory tag of the raw player NBT through profiles under the svr_inventory key,
 * acting only when svr_inventory is loaded. On import it either writes the stored block back into
 * the raw NBT, or, with CLEAR_CURRENT_INVENTORY_ON_IMPORT set, removes the current tag and falls
 * back to the extended inventory kept by the garnovel_inv adapter.
 */
package com.garnovel.legacyology.compat;

import com.garnovel.legacyology.config.LegacyologyConfig;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class SvrInventoryCompatAdapter implements LegacyCompatAdapter {
    private static final String KEY = "SvrInventory";
    private static final String LEGACY_KEY = "GarnovelExtendedInventory";

    @Override
    public String adapterId() {
        return "svr_inventory";
    }

    @Override
    public boolean isAvailable() {
        return FabricLoader.getInstance().isModLoaded("svr_inventory");
    }

    @Override
    public void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
        // Exports nothing when the raw NBT lacks the tag, so such profiles take the fallback path
        // on import.
        if (isAvailable() && rawPlayerNbt.method_10545(KEY)) {
            compatRoot.method_10566(adapterId(), rawPlayerNbt.method_10580(KEY).method_10707());
        }
    }

    @Override
    public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
        if (!isAvailable()) {
            return;
        }
        // With the config flag off and no stored block, the raw NBT is left untouched, keeping
        // whatever SvrInventory it already has.
        if (compatRoot.method_10545(adapterId())) {
            rawPlayerNbt.method_10566(KEY, compatRoot.method_10580(adapterId()).method_10707());
        } else if (LegacyologyConfig.CLEAR_CURRENT_INVENTORY_ON_IMPORT) {
            // No SVR block: drop the current one and fall back to the legacy extended inventory.
            rawPlayerNbt.method_10551(KEY);
            class_2487 old = compatRoot.method_10562("garnovel_inv");
            // The fallback never overwrites a GarnovelExtendedInventory that is already in the raw
            // NBT.
            if (!rawPlayerNbt.method_10545(LEGACY_KEY) && old.method_10545(LEGACY_KEY)) {
                rawPlayerNbt.method_10566(LEGACY_KEY,
                        old.method_10580(LEGACY_KEY).method_10707());
            }
        }
    }
}

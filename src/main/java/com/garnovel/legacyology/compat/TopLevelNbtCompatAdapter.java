/*
 * Generic adapter whose id is the mod id itself, for mods that keep their entries directly at the
 * top level of the raw player data. Export copies each listed topLevelKeys entry that is present
 * into this adapter's entry, and skips the entry when none are present. Import writes every stored
 * key back to the top level.
 */
package com.garnovel.legacyology.compat;

import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class TopLevelNbtCompatAdapter implements LegacyCompatAdapter {
	private final String modId;
	private final Set<String> topLevelKeys;

	public TopLevelNbtCompatAdapter(String modId, Set<String> topLevelKeys) {
		this.modId = modId;
		this.topLevelKeys = topLevelKeys;
	}

	@Override
	public String adapterId() {
		return this.modId;
	}

	@Override
	public boolean isAvailable() {
		return FabricLoader.getInstance().isModLoaded(this.modId);
	}

	@Override
	public void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		if (!this.isAvailable()) {
			return;
		}

		class_2487 modData = new class_2487();
		for (String key : this.topLevelKeys) {
			if (rawPlayerNbt.method_10545(key)) {
				modData.method_10566(key, rawPlayerNbt.method_10580(key).method_10707());
			}
		}

		if (!modData.method_33133()) {
			compatRoot.method_10566(this.adapterId(), modData);
		}

	}

	@Override
	public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		if (this.isAvailable() && compatRoot.method_10545(this.adapterId())) {
			class_2487 modData = compatRoot.method_10562(this.adapterId());
			// Keys are not checked against topLevelKeys here; whatever the stored entry holds is
			// written back, and other top-level keys are left alone.
			for (String key : modData.method_10541()) {
				rawPlayerNbt.method_10566(key, modData.method_10580(key).method_10707());
			}

		}
	}
}

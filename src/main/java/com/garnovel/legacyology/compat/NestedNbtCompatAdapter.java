/*
 * Generic adapter for a mod whose data sits inside one compound of the raw player data, named
 * containerKey. Export picks only the listed childKeys out of that container. Import merges the
 * stored entries back into it, creating the container when the raw data lacks one. Both directions
 * do nothing unless the mod with modId is loaded.
 */
package com.garnovel.legacyology.compat;

import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class NestedNbtCompatAdapter implements LegacyCompatAdapter {
	private final String adapterId;
	private final String modId;
	private final String containerKey;
	private final Set<String> childKeys;

	public NestedNbtCompatAdapter(String adapterId, String modId, String containerKey, Set<String> childKeys) {
		this.adapterId = adapterId;
		this.modId = modId;
		this.containerKey = containerKey;
		this.childKeys = childKeys;
	}

	@Override
	public String adapterId() {
		return this.adapterId;
	}

	@Override
	public boolean isAvailable() {
		return FabricLoader.getInstance().isModLoaded(this.modId);
	}

	@Override
	public void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		if (this.isAvailable() && rawPlayerNbt.method_10545(this.containerKey)) {
			class_2487 container = rawPlayerNbt.method_10562(this.containerKey);
			class_2487 picked = new class_2487();
			// Example: childKeys {a, b} and a container holding a and c stores only a; an empty
			// pick writes nothing.
			for (String key : this.childKeys) {
				if (container.method_10545(key)) {
					picked.method_10566(key, container.method_10580(key).method_10707());
				}
			}

			if (!picked.method_33133()) {
				compatRoot.method_10566(this.adapterId(), picked);
			}

		}
	}

	@Override
	public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		if (this.isAvailable() && compatRoot.method_10545(this.adapterId())) {
			class_2487 picked = compatRoot.method_10562(this.adapterId());
			class_2487 container = rawPlayerNbt.method_10545(this.containerKey) ? rawPlayerNbt.method_10562(this.containerKey)
					: new class_2487();
			// Not filtered by childKeys: every stored key is written, and container keys absent
			// from the stored entry, such as c above, stay as they were.
			for (String key : picked.method_10541()) {
				container.method_10566(key, picked.method_10580(key).method_10707());
			}

			// Attaches the container, which matters when it was freshly created above.
			rawPlayerNbt.method_10566(this.containerKey, container);
		}
	}
}

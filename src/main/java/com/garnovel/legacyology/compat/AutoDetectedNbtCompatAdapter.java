/*
 * Always reports itself available and round-trips whatever
 * PlayerNbtSnapshotUtil.captureUnknownTopLevelKeys picks out of the raw player data. It stores
 * that under the id "auto_detected" and writes each stored entry back to the top level of the raw
 * data on import.
 */
package com.garnovel.legacyology.compat;

import com.garnovel.legacyology.util.PlayerNbtSnapshotUtil;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class AutoDetectedNbtCompatAdapter implements LegacyCompatAdapter {
	@Override
	public String adapterId() {
		return "auto_detected";
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		class_2487 detected = PlayerNbtSnapshotUtil.captureUnknownTopLevelKeys(rawPlayerNbt);
		// An empty capture leaves compatRoot untouched, so import later finds no entry and returns
		// early.
		if (!detected.method_33133()) {
			compatRoot.method_10566(this.adapterId(), detected);
		}
	}

	@Override
	public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		if (!compatRoot.method_10545(this.adapterId())) {
			return;
		}

		class_2487 detected = compatRoot.method_10562(this.adapterId());
		for (String key : detected.method_10541()) {
			rawPlayerNbt.method_10566(key, detected.method_10580(key).method_10707());
		}
	}
}

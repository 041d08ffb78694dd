/*
 * Contract for per-mod adapters that move player data between the raw player compound and a shared
 * compatRoot, each under its adapterId; afterImport defaults to doing nothing.
 */
package com.garnovel.legacyology.compat;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

public interface LegacyCompatAdapter {
	String adapterId();

	boolean isAvailable();

	void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt);

	void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt);

	default void afterImport(class_3222 player, class_2487 compatRoot) {
	}
}

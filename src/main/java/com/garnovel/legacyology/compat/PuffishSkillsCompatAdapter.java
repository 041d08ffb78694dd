/*
 * Transfers Puffish Skills player data by reflection on SkillsAPI. Export passes a fresh
 * class_2487 to exportPlayerData(player, data) for it to fill, and keeps it under "player_data"
 * when method_33133 is false. afterImport passes that stored value to importPlayerData. importData
 * is empty because nothing is written into the raw player data.
 */
package com.garnovel.legacyology.compat;

import com.garnovel.legacyology.GarnovelLegacyologyMod;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class PuffishSkillsCompatAdapter implements LegacyCompatAdapter {
	private static final String MOD_ID = "puffish_skills";

	@Override
	public String adapterId() {
		return MOD_ID;
	}

	@Override
	public boolean isAvailable() {
		return FabricLoader.getInstance().isModLoaded(MOD_ID);
	}

	@Override
	public void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		if (!this.isAvailable()) {
			return;
		}

		try {
			Class<?> skillsApiClass = Class.forName("net.puffish.skillsmod.api.SkillsAPI");
			Method exportMethod = skillsApiClass.getMethod("exportPlayerData",
					class_3222.class, class_2487.class);
			class_2487 playerData = new class_2487();
			// The return value is ignored and the filled argument is what gets stored, so the
			// compound must exist before the call.
			exportMethod.invoke(null, player, playerData);
			if (!playerData.method_33133()) {
				class_2487 modData = new class_2487();
				modData.method_10566("player_data", playerData);
				compatRoot.method_10566(this.adapterId(), modData);
			}
		} catch (Throwable e) {
		}

	}

	@Override
	public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
	}

	@Override
	public void afterImport(class_3222 player, class_2487 compatRoot) {
		// Both checks run before any reflection, so servers without the mod never try to load
		// SkillsAPI; import failures are logged as warnings.
		if (!this.isAvailable() || !compatRoot.method_10545(this.adapterId())) {
			return;
		}

		try {
			class_2487 modData = compatRoot.method_10562(this.adapterId());
			if (!modData.method_10545("player_data")) {
				return;
			}

			Class<?> skillsApiClass = Class.forName("net.puffish.skillsmod.api.SkillsAPI");
			Method importMethod = skillsApiClass.getMethod("importPlayerData",
					class_3222.class, class_2487.class);
			importMethod.invoke(null, player, modData.method_10562("player_data"));
		} catch (Throwable e) {
			GarnovelLegacyologyMod.LOGGER.warn("Puffish Skills import failed", e);
		}

	}
}

/*
 * Bridges FTB Quests team data by reflection. Export calls TeamData.get(player), then serializeNBT
 * on the result, and files a non-empty class_2487 result under "team_data" inside the "ftbquests"
 * entry. importData does nothing; restoring happens in afterImport. It wraps the stored compound
 * with SNBTCompoundTag.of, passes it to deserializeNBT on the player's team data, and then calls
 * markDirty when that method exists. A reflective failure in either direction is caught and logged
 * as a warning rather than thrown.
 */
package com.garnovel.legacyology.compat;

import com.garnovel.legacyology.GarnovelLegacyologyMod;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_3222;

public final class FtbQuestsCompatAdapter implements LegacyCompatAdapter {
	private static final String MOD_ID = "ftbquests";
	private static final String TEAM_DATA = "dev.ftb.mods.ftbquests.quest.TeamData";
	private static final String SNBT_TAG = "dev.ftb.mods.ftblibrary.snbt.SNBTCompoundTag";
	private static final String KEY = "team_data";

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
			Object teamData = Class.forName(TEAM_DATA).getMethod("get", class_1657.class)
					.invoke(null, player);
			if (teamData == null) {
				return;
			}

			Object serialised = teamData.getClass().getMethod("serializeNBT").invoke(teamData);
			// Only a class_2487 result is kept; any other return type, or null, exports nothing.
			if (serialised instanceof class_2487 nbt) {
				if (!nbt.method_33133()) {
					class_2487 modData = new class_2487();
					modData.method_10566(KEY, nbt.method_10553());
					compatRoot.method_10566(this.adapterId(), modData);
				}
			}
		} catch (Throwable e) {
			GarnovelLegacyologyMod.LOGGER.warn("FTB Quests export failed", e);
		}

	}

	@Override
	public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
	}

	@Override
	public void afterImport(class_3222 player, class_2487 compatRoot) {
		if (!this.isAvailable() || !compatRoot.method_10545(this.adapterId())) {
			return;
		}

		try {
			class_2487 modData = compatRoot.method_10562(this.adapterId());
			// Anything stored under "team_data" that fails this type check is ignored.
			if (!modData.method_10573(KEY, 10)) {
				return;
			}

			Object teamData = Class.forName(TEAM_DATA).getMethod("get", class_1657.class)
					.invoke(null, player);
			if (teamData == null) {
				return;
			}

			Class<?> snbtClass = Class.forName(SNBT_TAG);
			Object snbt = snbtClass.getMethod("of", class_2520.class).invoke(null,
					modData.method_10562(KEY));
			teamData.getClass().getMethod("deserializeNBT", snbtClass).invoke(teamData, snbt);

			// A missing markDirty only skips that call; an exception thrown inside markDirty still
			// reaches the outer catch and is logged.
			try {
				teamData.getClass().getMethod("markDirty").invoke(teamData);
			} catch (NoSuchMethodException ignored) {
				// markDirty is optional
			}
		} catch (Throwable e) {
			GarnovelLegacyologyMod.LOGGER.warn("FTB Quests import failed", e);
		}

	}
}

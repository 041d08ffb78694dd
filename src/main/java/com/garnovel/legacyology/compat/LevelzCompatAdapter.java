/*
 * Carries LevelZ progression through the compat root in two stages. Export reaches the player's
 * level manager through LevelManagerAccess and stores its writeNbt output under "manager_data",
 * even when that output is empty. On import, importData first copies five named keys from the
 * stored compound into the raw player data. afterImport then feeds the whole stored compound to
 * the live manager's readNbt and pushes the result to the client with PacketHelper calls. LevelZ
 * classes are only loaded after isAvailable passes in each entry point.
 */
package com.garnovel.legacyology.compat;

import com.garnovel.legacyology.GarnovelLegacyologyMod;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class LevelzCompatAdapter implements LegacyCompatAdapter {
	private static final String MOD_ID = "levelz";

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
			// A null manager, meaning the player object does not implement LevelManagerAccess,
			// exports nothing rather than an empty entry.
			Object manager = getLevelManager(player);
			if (manager == null) {
				return;
			}

			class_2487 levelzNbt = new class_2487();
			Method writeNbt = manager.getClass().getMethod("writeNbt", class_2487.class);
			writeNbt.invoke(manager, levelzNbt);
			class_2487 modData = new class_2487();
			modData.method_10566("manager_data", levelzNbt);
			compatRoot.method_10566(this.adapterId(), modData);
		} catch (Throwable e) {
			GarnovelLegacyologyMod.LOGGER.warn("LevelZ export failed", e);
		}

	}

	@Override
	public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt) {
		if (!this.isAvailable() || !compatRoot.method_10545(this.adapterId())) {
			return;
		}

		try {
			class_2487 modData = compatRoot.method_10562(this.adapterId());
			if (!modData.method_10545("manager_data")) {
				return;
			}

			class_2487 managerData = modData.method_10562("manager_data");
			// Only these five keys are copied, each only when present. For example, stored data
			// with Level and Skills but no SkillPoints writes just Level and Skills into the raw
			// data.
			copyIfPresent(managerData, rawPlayerNbt, "Level");
			copyIfPresent(managerData, rawPlayerNbt, "LevelProgress");
			copyIfPresent(managerData, rawPlayerNbt, "TotalLevelExperience");
			copyIfPresent(managerData, rawPlayerNbt, "SkillPoints");
			copyIfPresent(managerData, rawPlayerNbt, "Skills");
		} catch (Throwable e) {
		}

	}

	@Override
	public void afterImport(class_3222 player, class_2487 compatRoot) {
		if (!this.isAvailable() || !compatRoot.method_10545(this.adapterId())) {
			return;
		}

		try {
			class_2487 modData = compatRoot.method_10562(this.adapterId());
			if (!modData.method_10545("manager_data")) {
				return;
			}

			Object manager = getLevelManager(player);
			if (manager == null) {
				return;
			}

			class_2487 managerData = modData.method_10562("manager_data");
			Method readNbt = manager.getClass().getMethod("readNbt", class_2487.class);
			readNbt.invoke(manager, managerData);
			// The client sync runs after readNbt so the packets carry the restored values; if
			// readNbt throws, no sync is sent.
			syncLevelz(player);
			player.method_31548().method_5431();
			player.field_7498.method_7623();
			player.field_7512.method_7623();
			player.method_7355();
		} catch (Throwable e) {
			GarnovelLegacyologyMod.LOGGER.warn("LevelZ import failed", e);
		}

	}

	private static void copyIfPresent(class_2487 source, class_2487 target, String key) {
		if (source.method_10545(key)) {
			target.method_10566(key, source.method_10580(key).method_10707());
		}

	}

	/**
	 * Throws if the LevelZ class cannot be found, so callers must check isAvailable first; returns
	 * null for a player that is not a LevelManagerAccess.
	 */
	private static Object getLevelManager(class_3222 player) throws Exception {
		Class<?> accessClass = Class.forName("net.levelz.access.LevelManagerAccess");
		if (!accessClass.isInstance(player)) {
			return null;
		}

		Method getter = accessClass.getMethod("getLevelManager");
		return getter.invoke(player);
	}

	private static void syncLevelz(class_3222 player) throws Exception {
		Class<?> packetHelperClass = Class.forName("net.levelz.util.PacketHelper");
		packetHelperClass.getMethod("updateLevels", class_3222.class).invoke(null, player);
		packetHelperClass.getMethod("updateSkills", class_3222.class).invoke(null, player);
		packetHelperClass.getMethod("updatePlayerSkills", class_3222.class, class_3222.class).invoke(null,
				player, null);
		packetHelperClass.getMethod("updateRestrictions", class_3222.class).invoke(null, player);

		// Lacking syncEnchantments just skips it; a failure in any earlier update call stops the
		// rest and propagates to afterImport's handler.
		try {
			packetHelperClass.getMethod("syncEnchantments", class_3222.class).invoke(null, player);
		} catch (NoSuchMethodException ignored) {
			// syncEnchantments is optional
		}

	}
}

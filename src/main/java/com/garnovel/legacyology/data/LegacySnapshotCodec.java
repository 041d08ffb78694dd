/*
 * Turns a player's state into a tag tree and back, and encodes such trees as bytes. Export writes
 * profile metadata at the root, chosen stats under Data, per-mod data from LegacyCompatRegistry
 * under Compat, and a full dump of the player's data under RawPlayerData. Import applies Data
 * field by field, then can merge vanilla progress and mod data into a fresh dump that is loaded
 * back onto the player. LegacyologyConfig flags control ender chest and effects at both export and
 * import, and vanilla progress and mod data at import only.
 */
package com.garnovel.legacyology.data;

import com.garnovel.legacyology.compat.LegacyCompatRegistry;
import com.garnovel.legacyology.config.LegacyologyConfig;
import com.garnovel.legacyology.util.PlayerNbtSnapshotUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;

public final class LegacySnapshotCodec {
   private static final SecureRandom ACCESS_CODE_RANDOM = new SecureRandom();

   private LegacySnapshotCodec() {
   }

   public static class_2487 exportPlayerSnapshot(class_3222 player, String saveName, String profileId) {
      class_2487 root = new class_2487();
      root.method_10582("ProfileId", profileId);
      root.method_10582("SaveName", saveName);
      root.method_10582("OwnerName", player.method_7334().getName());
      // Each export draws a new random access code, so exporting the same save again gives a
      // different code.
      root.method_10582("AccessCode", createAccessCode());
      root.method_25927("OwnerUuid", player.method_5667());
      // CreatedAt and UpdatedAt come from separate clock reads and can differ by a millisecond.
      root.method_10544("CreatedAt", System.currentTimeMillis());
      root.method_10544("UpdatedAt", System.currentTimeMillis());
      root.method_10582("SavedWorldName", player.field_13995.method_27728().method_150());
      root.method_10556("SavedWorldCheatsAllowed", player.field_13995.method_27728().method_194());
      root.method_10582("SavedGameMode", player.field_13974.method_14257().method_8381());
      class_2487 data = new class_2487();
      class_1661 inventory = player.method_31548();
      class_2499 inventoryList = new class_2499();
      inventory.method_7384(inventoryList);
      data.method_10566("Inventory", inventoryList);
      data.method_10569("SelectedSlot", inventory.field_7545);
      data.method_10569("XpLevel", player.field_7520);
      data.method_10569("TotalExperience", player.field_7495);
      data.method_10548("ExperienceProgress", player.field_7510);
      data.method_10548("Health", player.method_6032());
      data.method_10569("FoodLevel", player.method_7344().method_7586());
      data.method_10548("Saturation", player.method_7344().method_7589());
      data.method_10548("Exhaustion", player.method_7344().method_35219());
      data.method_10569("Score", player.method_7272());
      data.method_10569("Air", player.method_5669());
      // Ender chest and effects are written only when enabled at export time; import checks the
      // flags again and skips keys that are absent.
      if (LegacyologyConfig.IMPORT_ENDER_CHEST) {
         class_2499 enderList = player.method_7274().method_7660(player.method_56673());
         data.method_10566("EnderChest", enderList);
      }

      if (LegacyologyConfig.IMPORT_ACTIVE_EFFECTS) {
         data.method_10566("ActiveEffects", serializeEffects(player.method_6026()));
      }

      // The same raw dump is passed to the compat exporters and then stored, so both sections
      // describe the same moment.
      class_2487 rawPlayerNbt = PlayerNbtSnapshotUtil.createPlayerNbt(player);
      root.method_10566("Data", data);
      root.method_10566("Compat", LegacyCompatRegistry.exportCompatData(player, rawPlayerNbt));
      root.method_10566("RawPlayerData", rawPlayerNbt);
      return root;
   }

   public static void importPlayerSnapshot(class_3222 player, class_2487 root, boolean clearInventory) {
      class_2487 data = root.method_10562("Data");
      class_1661 inventory = player.method_31548();
      // When clearInventory is false, slots that the snapshot leaves empty keep their current
      // items.
      if (clearInventory) {
         inventory.method_5448();
      }

      if (data.method_10545("Inventory")) {
         // readNbt empties every slot, so the save is read into a spare inventory and only the
         // slots it fills are copied, keeping the rest when clearInventory is false.
         class_1661 saved = new class_1661(player);
         saved.method_7397(data.method_10554("Inventory", 10));
         for (int i = 0; i < saved.method_5439(); i++) {
            if (!saved.method_5438(i).method_7960()) {
               inventory.method_5447(i, saved.method_5438(i));
            }
         }
      }

      // Each field below is applied only if its key exists, so a partial snapshot leaves the rest
      // of the player as it is.
      if (data.method_10545("SelectedSlot")) {
         inventory.field_7545 = data.method_10550("SelectedSlot");
      }

      if (data.method_10545("XpLevel")) {
         player.field_7520 = data.method_10550("XpLevel");
      }

      if (data.method_10545("TotalExperience")) {
         player.field_7495 = data.method_10550("TotalExperience");
      }

      if (data.method_10545("ExperienceProgress")) {
         player.field_7510 = data.method_10583("ExperienceProgress");
      }

      if (data.method_10545("Health")) {
         // Health is clamped between 1 and max health: a stored 0 becomes 1, and a stored 30 with
         // a max of 20 becomes 20, so an import never kills the player.
         player.method_6033(Math.min(player.method_6063(), Math.max(1.0F, data.method_10583("Health"))));
      }

      if (data.method_10545("FoodLevel")) {
         player.method_7344().method_7580(data.method_10550("FoodLevel"));
      }

      if (data.method_10545("Saturation")) {
         player.method_7344().method_7581(data.method_10583("Saturation"));
      }

      if (data.method_10545("Exhaustion")) {
         player.method_7344().method_35218(data.method_10583("Exhaustion"));
      }

      if (data.method_10545("Score")) {
         player.method_7320(data.method_10550("Score"));
      }

      if (data.method_10545("Air")) {
         player.method_5855(data.method_10550("Air"));
      }

      if (LegacyologyConfig.IMPORT_ENDER_CHEST && data.method_10545("EnderChest")) {
         player.method_7274().method_7659(data.method_10554("EnderChest", 10), player.method_56673());
      }

      // With effects enabled, the current effects are cleared even when the snapshot holds none.
      if (LegacyologyConfig.IMPORT_ACTIVE_EFFECTS) {
         player.method_6012();
         if (data.method_10545("ActiveEffects")) {
            applyEffects(player, data.method_10554("ActiveEffects", 10));
         }
      }

      class_2487 compatRoot = root.method_10562("Compat");
      if (LegacyologyConfig.IMPORT_VANILLA_PROGRESS || LegacyologyConfig.IMPORT_AUTO_DETECTED_MOD_DATA) {
         // The dump is taken after the Data fields are applied, so loading it back keeps them;
         // taking it any earlier would revert them.
         class_2487 rawCurrent = PlayerNbtSnapshotUtil.createPlayerNbt(player);
         if (LegacyologyConfig.IMPORT_VANILLA_PROGRESS) {
            // Only abilities, recipeBook and XpSeed come from the stored raw data; when a key is
            // absent there, the current value stays.
            copyIfPresent(root.method_10562("RawPlayerData"), rawCurrent, "abilities");
            copyIfPresent(root.method_10562("RawPlayerData"), rawCurrent, "recipeBook");
            copyIfPresent(root.method_10562("RawPlayerData"), rawCurrent, "XpSeed");
         }

         if (LegacyologyConfig.IMPORT_AUTO_DETECTED_MOD_DATA) {
            LegacyCompatRegistry.importCompatData(player, compatRoot, rawCurrent);
         }

         player.method_5651(rawCurrent);
         // Loading the dump can change health, so it is clamped to the 1..max range again.
         player.method_6033(Math.min(player.method_6063(), Math.max(1.0F, player.method_6032())));
      }

      // afterImport and the closing calls run on every import, whatever the config flags are.
      LegacyCompatRegistry.afterImport(player, compatRoot);
      player.method_31548().method_5431();
      player.field_7498.method_7623();
      player.field_7512.method_7623();
      player.method_7355();
   }

   private static void copyIfPresent(class_2487 source, class_2487 target, String key) {
      if (source.method_10545(key)) {
         target.method_10566(key, source.method_10580(key).method_10707());
      }
   }

   private static class_2499 serializeEffects(Collection<class_1293> effects) {
      class_2499 list = new class_2499();

      for (class_1293 effect : effects) {
         list.add(effect.method_5582());
      }

      return list;
   }

   private static void applyEffects(class_3222 player, class_2499 effectList) {
      for (int i = 0; i < effectList.size(); i++) {
         class_2487 effectNbt = effectList.method_10602(i);
         // Entries that decode to null are skipped, so one bad effect does not stop the others
         // from being applied.
         class_1293 effect = class_1293.method_5583(effectNbt);
         if (effect != null) {
            player.method_6092(effect);
         }
      }
   }

   /**
    * I/O failures are rethrown as IllegalStateException, so callers handle no checked exception;
    * fromBytes does the same when decoding.
    */
   public static byte[] toBytes(class_2487 nbt) {
      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         class_2507.method_10634(nbt, out);
         return out.toByteArray();
      } catch (IOException e) {
         throw new IllegalStateException("Failed to encode legacy snapshot", e);
      }
   }

   public static class_2487 fromBytes(byte[] bytes) {
      try {
         return class_2507.method_10629(new ByteArrayInputStream(bytes), class_2505.method_53898());
      } catch (IOException e) {
         throw new IllegalStateException("Failed to decode legacy snapshot", e);
      }
   }

   public static String createAccessCode() {
      // The upper bound of nextLong is exclusive, which gives a nine-digit value from 100000000 to
      // 999999999; with the prefix the code is always 12 characters, so 123456789 gives
      // 177123456789.
      long value = ACCESS_CODE_RANDOM.nextLong(100000000L, 1000000000L);
      return "177" + value;
   }

   public static String createProfileId(UUID ownerUuid, String saveName) {
      // Lowercases the name and turns each run of characters outside a-z, 0-9, the CJK ideograph
      // range, underscore and hyphen into one hyphen, then merges hyphen runs. For a UUID starting
      // 1a2b3c4d and the name My World!, the result is 1a2b3c4d_my-world-_ followed by the current
      // millis.
      String normalized = saveName.toLowerCase().replaceAll("[^a-z0-9\\u4e00-\\u9fff_-]+", "-").replaceAll("-+", "-");
      return ownerUuid.toString().substring(0, 8) + "_" + normalized + "_" + System.currentTimeMillis();
   }
}

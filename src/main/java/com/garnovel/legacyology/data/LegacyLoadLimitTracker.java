/*
 * Counts how many loads each player has made in a rolling 24-hour window and keeps those counts in
 * a file inside a data folder of a server directory. Both public entry points lock on the class,
 * load the file for the current server path if it is not already in memory, reset a player's
 * window once it is 24 hours old, and build a CheckResult from the count. Only recordLoad changes
 * a count and writes the whole map back to disk. Check only reads, though it may start a fresh
 * window in memory.
 */
package com.garnovel.legacyology.data;

import com.garnovel.legacyology.GarnovelLegacyologyMod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class LegacyLoadLimitTracker {
   private static final long RESET_INTERVAL_MS = Duration.ofHours(24L).toMillis();
   private static final String FILE_NAME = "garnovel_legacyology_load_limits.dat";
   /**
    * Keyed by player UUID and shared by every caller in the process; it is refilled from disk
    * whenever the resolved path changes.
    */
   private static final Map<UUID, Entry> ENTRIES = new HashMap<>();
   /**
    * Path whose contents are currently held in ENTRIES; it is null until the first call, so the
    * first call always loads.
    */
   private static Path loadedPath;

   private LegacyLoadLimitTracker() {
   }

   public static CheckResult check(class_3222 player, int limit) {
      synchronized (LegacyLoadLimitTracker.class) {
         Path path = resolvePath(player.field_13995);
         loadIfNeeded(path);
         long now = System.currentTimeMillis();
         Entry entry = entryFor(player.method_5667(), now);
         return resultFor(entry, limit);
      }
   }

   /**
    * Refuses without counting when no loads remain; otherwise it counts the load, saves, and
    * returns the state after it. With limit 3 and 2 used, the call succeeds and used becomes 3,
    * and the returned result has allowed false and 0 remaining, so the next call is refused.
    */
   public static CheckResult recordLoad(class_3222 player, int limit) {
      synchronized (LegacyLoadLimitTracker.class) {
         Path path = resolvePath(player.field_13995);
         loadIfNeeded(path);
         long now = System.currentTimeMillis();
         Entry entry = entryFor(player.method_5667(), now);
         CheckResult current = resultFor(entry, limit);
         if (!current.allowed()) {
            return current;
         } else {
            entry.usedLoads++;
            save(path);
            return resultFor(entry, limit);
         }
      }
   }

   private static Entry entryFor(UUID playerUuid, long now) {
      Entry entry = ENTRIES.get(playerUuid);
      // The >= means a window started at T resets at exactly T plus 86,400,000 ms; the replacement
      // entry is stored in memory but not saved until a load is recorded.
      if (entry == null || now - entry.windowStartedAt >= RESET_INTERVAL_MS) {
         entry = new Entry(now, 0);
         ENTRIES.put(playerUuid, entry);
      }

      return entry;
   }

   private static CheckResult resultFor(Entry entry, int limit) {
      // A negative limit acts as zero, so nothing is allowed. With limit 3 and 1 used, remaining
      // is 2 and allowed is true; resetAt is the window start plus 24 hours.
      int safeLimit = Math.max(0, limit);
      int remaining = Math.max(0, safeLimit - entry.usedLoads);
      return new CheckResult(remaining > 0, entry.usedLoads, safeLimit, entry.windowStartedAt + RESET_INTERVAL_MS);
   }

   private static Path resolvePath(MinecraftServer server) {
      return server.method_27050(class_5218.field_24188).resolve("data").resolve(FILE_NAME);
   }

   private static void loadIfNeeded(Path path) {
      // Reloads only for a new path, so repeated calls for one server reuse the map; switching
      // paths discards the counts held for the old one.
      if (!path.equals(loadedPath)) {
         ENTRIES.clear();
         loadedPath = path;
         // A missing file leaves the map empty; a read failure is logged and keeps only the
         // entries put before it, and because loadedPath is already set the read is not attempted
         // again.
         if (Files.exists(path)) {
            try (InputStream input = Files.newInputStream(path)) {
               class_2487 root = class_2507.method_10629(input, class_2505.method_53898());
               if (root != null && root.method_10545("Entries")) {
                  class_2499 entries = root.method_10554("Entries", 10);

                  for (int i = 0; i < entries.size(); i++) {
                     class_2487 entryNbt = entries.method_10602(i);
                     // Entries without a PlayerUuid are skipped, and negative stored counts are
                     // raised to zero.
                     if (entryNbt.method_25928("PlayerUuid")) {
                        UUID playerUuid = entryNbt.method_25926("PlayerUuid");
                        long windowStartedAt = entryNbt.method_10537("WindowStartedAt");
                        int usedLoads = Math.max(0, entryNbt.method_10550("UsedLoads"));
                        ENTRIES.put(playerUuid, new Entry(windowStartedAt, usedLoads));
                     }
                  }
               }
            } catch (IOException e) {
               GarnovelLegacyologyMod.LOGGER.warn("Failed to load legacyology load-limit state.", e);
            }
         }
      }
   }

   private static void save(Path path) {
      try {
         // Writes every entry in the map, expired windows included, and replaces the previous
         // file; on failure only a warning is logged and the in-memory count stays increased.
         Files.createDirectories(path.getParent());
         class_2487 root = new class_2487();
         root.method_10544("ResetIntervalMs", RESET_INTERVAL_MS);
         class_2499 entries = new class_2499();

         for (Map.Entry<UUID, Entry> mapEntry : ENTRIES.entrySet()) {
            class_2487 entryNbt = new class_2487();
            entryNbt.method_25927("PlayerUuid", mapEntry.getKey());
            entryNbt.method_10544("WindowStartedAt", mapEntry.getValue().windowStartedAt);
            entryNbt.method_10569("UsedLoads", mapEntry.getValue().usedLoads);
            entries.add(entryNbt);
         }

         root.method_10566("Entries", entries);

         try (OutputStream output = Files.newOutputStream(path)) {
            class_2507.method_10634(root, output);
         }
      } catch (IOException e) {
         GarnovelLegacyologyMod.LOGGER.warn("Failed to save legacyology load-limit state.", e);
      }
   }

   /**
    * resetAt is the epoch millisecond at which the current window ends.
    */
   public record CheckResult(boolean allowed, int usedLoads, int limit, long resetAt) {
      /**
       * Derived from limit and usedLoads rather than stored, and never below zero.
       */
      public int remainingLoads() {
         return Math.max(0, this.limit - this.usedLoads);
      }
   }

   /**
    * windowStartedAt is fixed for the life of a window; a reset replaces the whole Entry instead
    * of editing it.
    */
   private static final class Entry {
      private final long windowStartedAt;
      private int usedLoads;

      private Entry(long windowStartedAt, int usedLoads) {
         this.windowStartedAt = windowStartedAt;
         this.usedLoads = usedLoads;
      }
   }
}

/*
 * Holds per-player import-prompt state: a local profile count, clamped to zero or more with 0 as
 * the default, and the time of the last prompt, which throttles repeats.
 */
package com.garnovel.legacyology.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class LegacyPendingImportState {
   private final Map<UUID, Integer> localProfileCounts = new HashMap<>();
   private final Map<UUID, Long> lastPromptedAt = new HashMap<>();

   public void setLocalProfileCount(UUID playerId, int localProfileCount) {
      this.localProfileCounts.put(playerId, Math.max(0, localProfileCount));
   }

   public int getLocalProfileCount(UUID playerId) {
      return this.localProfileCounts.getOrDefault(playerId, 0);
   }

   /**
    * A refusal does not move the timestamp: after a prompt at 1000, 1050 returns false and 1100
    * returns true and records 1100.
    */
   public boolean shouldPrompt(UUID playerId, long gameTime) {
      Long last = this.lastPromptedAt.get(playerId);
      if (last != null && gameTime - last < 100L) {
         return false;
      } else {
         this.lastPromptedAt.put(playerId, gameTime);
         return true;
      }
   }
}

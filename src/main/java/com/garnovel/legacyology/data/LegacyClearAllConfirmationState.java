/*
 * Tracks a per-player deadline 400 time units after a clear-all request; consume confirms it only
 * up to that deadline, and cancel drops it.
 */
package com.garnovel.legacyology.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class LegacyClearAllConfirmationState {
   private final Map<UUID, Long> pendingUntil = new HashMap<>();

   public void request(UUID playerId, long currentTime) {
      this.pendingUntil.put(playerId, currentTime + 400L);
   }

   /**
    * Every call removes the entry, so one request confirms at most once; a request at 1000 accepts
    * consume up to 1400 inclusive.
    */
   public boolean consume(UUID playerId, long time) {
      Long expire = this.pendingUntil.get(playerId);
      if (expire != null && time <= expire) {
         this.pendingUntil.remove(playerId);
         return true;
      } else {
         this.pendingUntil.remove(playerId);
         return false;
      }
   }

   public void cancel(UUID playerId) {
      this.pendingUntil.remove(playerId);
   }
}

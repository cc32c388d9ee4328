package com.mibeza.client;

import com.mibeza.Locks;
import com.mibeza.Network;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The client's copy of the progression, as synced by the server.
 *
 * 'stages' maps each staged mod id to its unlock day.
 * 'addons' lists the addons of each mod.
 * 'unlocked' is the set of the mod ids that are already unlocked.
 */
public final class ClientProgress {
   private static Map<String, Integer> stages = Map.of();
   /** The addons of each staged mod. */
   private static Map<String, List<String>> addons = Map.of();
   private static Set<String> unlocked = Set.of();
   /** Whether the server unlocks mods by day. */
   private static boolean unlockByDays;
   /** The player who performed the final ritual; empty until then. */
   private static String finalBy = "";

   private ClientProgress() {
   }

   public static void apply(Network.SyncProgress payload) {
      // The linked copy keeps the server's order of stages.
      stages = Collections.unmodifiableMap(new LinkedHashMap<>(payload.stages()));
      addons = Map.copyOf(payload.addons());
      unlocked = Set.copyOf(payload.unlocked());
      unlockByDays = payload.unlockByDays();
      finalBy = payload.finalBy();

      // Lock every mod not yet unlocked, along with its addons
      Map<String, Integer> lockedDays = new LinkedHashMap<>();
      Set<String> locked = new HashSet<>();
      stages.forEach((mod, day) -> {
         // Unlocked mods and their addons are left out of both lock collections.
         if (!unlocked.contains(mod)) {
            locked.add(mod);
            lockedDays.put(mod, day);
            addons(mod).forEach(addon -> lockedDays.put(addon, day));
         }
      });
      // Called after every field is replaced, so Locks always mirrors the latest payload.
      Locks.set(lockedDays, locked);
   }

   /** Back to an ignorant/default client. */
   public static void clear() {
      stages = Map.of();
      addons = Map.of();
      unlocked = Set.of();
      // unlockByDays is not reset here and keeps its last synced value.
      finalBy = "";
      Locks.clear();
   }

   public static Map<String, Integer> stages() {
      return stages;
   }

   public static List<String> addons(String modId) {
      // A mod with no addons gives an empty list, never null.
      return addons.getOrDefault(modId, List.of());
   }

   public static boolean isUnlocked(String modId) {
      return unlocked.contains(modId);
   }

   public static boolean unlockByDays() {
      return unlockByDays;
   }

   public static String finalBy() {
      return finalBy;
   }
}

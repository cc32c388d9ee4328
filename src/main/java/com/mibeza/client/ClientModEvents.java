package com.mibeza.client;

import com.mibeza.ModContent;

import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/**
 * We associate a colour to the relic so different mods can get different colours.
 */
public final class ClientModEvents {
   /** The relic's colour when no mod is targeted. */
   private static final int RELIC_INERT_COLOR = 0xFF8A8494;

   private ClientModEvents() {
   }

   /** Tint the relic's first layer by its {@link ModContent#TARGET_MOD}. */
   static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
      event.register((stack, tintIndex) -> {
         if (tintIndex != 0) {
            // Only layer 0 is tinted; white leaves the other layers untouched.
            return 0xFFFFFFFF;
         }
         String targetMod = stack.get(ModContent.TARGET_MOD.get());
         if (targetMod == null) {
            return RELIC_INERT_COLOR;
         }
         // floorMod keeps negative hash codes in 0..359, so every mod id maps to a fixed hue; a
         // hash of 400 gives hue 40/360.
         float hue = Math.floorMod(targetMod.hashCode(), 360) / 360.0F;
         // Forces full alpha, since hsvToRgb gives no alpha byte.
         return FastColor.ARGB32.opaque(Mth.hsvToRgb(hue, 0.55F, 1.0F));
      }, ModContent.STRANGE_RELIC.get());
   }
}

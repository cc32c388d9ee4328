/*
 * Client-only game-bus listeners. One adds a red locked line to tooltips of items for which Locks
 * reports an unlock day. The other wipes synced progression and offerings on logout, so the next
 * server starts empty.
 */
package com.mibeza.client;

import com.mibeza.Locks;
import com.mibeza.Offerings;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-side events for the mod.
 */
@EventBusSubscriber(modid = "mibeza", value = Dist.CLIENT)
public final class ClientEvents {
   private ClientEvents() {
   }

   /** Tell the players an item is locked. */
   @SubscribeEvent
   public static void onTooltip(ItemTooltipEvent event) {
      Integer unlockDay = Locks.unlockDay(event.getItemStack());
      if (unlockDay != null) {
         // Index 1 puts the warning right after the first tooltip line, the item name.
         event.getToolTip().add(1, Component.translatable("mibeza.tooltip.locked", unlockDay).withStyle(ChatFormatting.RED));
      }
   }

   @SubscribeEvent
   public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
      ClientProgress.clear();
      // An empty map replaces the offerings so stale entries don't carry over.
      Offerings.setClient(Map.of());
   }
}

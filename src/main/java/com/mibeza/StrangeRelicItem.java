/*
 * Defines the relic item, whose behaviour hinges on the target-mod data component. With that
 * component set, the stack glows and its name and tooltip show that mod; without it, the stack
 * keeps the base name and shows an inert tooltip. forMod is the way to build a targeted stack. On
 * use, the held stack goes to Progression.useRelic only on the server.
 */
package com.mibeza;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The Strange Relic. A relic with a {@link ModContent#TARGET_MOD target mod} glows and is named after that mod;
 * using one on the server hands it to {@link Progression#useRelic}.
 */
public class StrangeRelicItem extends Item {
   public StrangeRelicItem(Properties properties) {
      super(properties);
   }

   /** A relic targeting the given mod. */
   public static ItemStack forMod(String targetMod) {
      ItemStack stack = new ItemStack(ModContent.STRANGE_RELIC.get());
      // Every other method reads this component, so a relic created without it stays inert.
      stack.set(ModContent.TARGET_MOD.get(), targetMod);
      return stack;
   }

   @Override
   public Component getName(ItemStack stack) {
      String targetMod = stack.get(ModContent.TARGET_MOD.get());
      // A missing component falls back to the base item name; otherwise the mod's display name
      // from Locks is inserted into the named translation.
      return targetMod == null
              ? super.getName(stack)
              : Component.translatable("item.mibeza.strange_relic.named", Locks.modName(targetMod));
   }

   @Override
   public boolean isFoil(ItemStack stack) {
      // The glint tracks only whether the component is present, matching the null checks in
      // getName and appendHoverText.
      return stack.has(ModContent.TARGET_MOD.get());
   }

   @Override
   public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
      String targetMod = stack.get(ModContent.TARGET_MOD.get());
      // Returning early keeps an inert relic from also getting the target and usage lines.
      if (targetMod == null) {
         tooltip.add(Component.translatable("item.mibeza.strange_relic.inert").withStyle(ChatFormatting.DARK_GRAY));
         return;
      }

      tooltip.add(Component.translatable("item.mibeza.strange_relic.target", Locks.modName(targetMod))
          .withStyle(ChatFormatting.LIGHT_PURPLE));
      tooltip.add(Component.translatable("item.mibeza.strange_relic.use")
          .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
   }

   @Override
   public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
      ItemStack stack = player.getItemInHand(hand);
      // The client instance fails this check, so progression changes run once, on the server.
      if (player instanceof ServerPlayer serverPlayer) {
         Progression.useRelic(serverPlayer, stack);
      }
      // sidedSuccess reports success on the client, so the hand swings, and consume on the server.
      return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
   }
}

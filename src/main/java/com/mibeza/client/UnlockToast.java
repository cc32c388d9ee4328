package com.mibeza.client;

import com.mibeza.Locks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The toast shown when a mod unlocks. */
public class UnlockToast implements Toast {
   private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("mibeza", "textures/gui/unlock_toast.png");
   private static final ResourceLocation FONT = ResourceLocation.fromNamespaceAndPath("mibeza", "ui");

   /** Dimensions in GUI pixels. */
   private static final int WIDTH = 200;
   private static final int HEIGHT = 40;
   /** The background texture is scaled up by a factor 4. */
   private static final int TEXTURE_SCALE = 4;
   /** Pixel width within which we can fit the mod name. */
   private static final int MAX_TEXT_WIDTH = 150;
   /** 8 seconds. */
   private static final long DISPLAY_TIME = 8000;

   private static final Component TITLE = Component.translatable("mibeza.toast.title")
       .withStyle(Style.EMPTY.withFont(FONT));

   /** Display name of the unlocked mod. */
   private final Component modName;
   private final ItemStack icon;

   private UnlockToast(String modId) {
      this.modName = Component.literal(Locks.modName(modId)).withStyle(Style.EMPTY.withFont(FONT));
      this.icon = iconFor(modId);
   }

   public static void show(String modId) {
      Minecraft.getInstance().getToasts().addToast(new UnlockToast(modId));
   }

   /** The first registered item of the mod, or a nether star if it has none. */
   private static ItemStack iconFor(String modId) {
      // Scans the whole item registry each time a toast is built; the first entry in the mod's
      // namespace wins.
      return BuiltInRegistries.ITEM.entrySet().stream()
          .filter(entry -> entry.getKey().location().getNamespace().equals(modId))
          .findFirst()
          .map(entry -> new ItemStack(entry.getValue()))
          .orElseGet(() -> new ItemStack(Items.NETHER_STAR));
   }

   @Override
   public int width() {
      return WIDTH;
   }

   @Override
   public int height() {
      return HEIGHT;
   }

   @Override
   public Visibility render(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible) {
      // Draws the full 800x160 texture squeezed into the 200x40 toast.
      guiGraphics.blit(BACKGROUND, 0, 0, WIDTH, HEIGHT,
          0, 0, WIDTH * TEXTURE_SCALE, HEIGHT * TEXTURE_SCALE,
          WIDTH * TEXTURE_SCALE, HEIGHT * TEXTURE_SCALE);

      // Item icon
      guiGraphics.renderFakeItem(icon, 12, 12);

      Font font = toastComponent.getMinecraft().font;
      guiGraphics.drawString(font, TITLE, 42, 9, 0xFFFFC940, false);

      // Keep only the first line of the mod name if it is too wide
      FormattedCharSequence nameLine = font.width(modName) > MAX_TEXT_WIDTH
          ? font.split(modName, MAX_TEXT_WIDTH).get(0)
          : modName.getVisualOrderText();
      guiGraphics.drawString(font, nameLine, 42, 25, 0xFFD9D2E6, false);

      // Hides after 8 seconds times the player's notification time setting, e.g. 16 seconds at
      // 2.0.
      return timeSinceLastVisible >= DISPLAY_TIME * toastComponent.getNotificationDisplayTimeMultiplier()
          ? Visibility.HIDE
          : Visibility.SHOW;
   }
}

// Stand-in for Minecraft's GuiGraphics: records what is drawn, in screen coordinates, as readable lines.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.*;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    public final List<String> missingTextures = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private String tint = "";

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public PoseStack pose() { return pose; }

    private String box(float x, float y, float width, float height) {
        int left = Math.round(pose.screenX(x)), top = Math.round(pose.screenY(y));
        return left + "," + top + " " + (Math.round(pose.screenX(x + width)) - left) + "x" + (Math.round(pose.screenY(y + height)) - top);
    }

    private String at(float x, float y) { return Math.round(pose.screenX(x)) + "," + Math.round(pose.screenY(y)); }

    public void setColor(float red, float green, float blue, float alpha) {
        tint = red == 1 && green == 1 && blue == 1 && alpha == 1 ? "" : String.format(Locale.ROOT, " tint %.2f,%.2f,%.2f,%.2f", red, green, blue, alpha);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        String id = texture.toString();
        // Extra to this stub: a texture neither loaded in TextureManager nor found on the
        // classpath under assets/ is listed once in missingTextures.
        if (!minecraft.getTextureManager().textures.containsKey(texture) && !missingTextures.contains(id)
                && GuiGraphics.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null) {
            missingTextures.add(id);
        }
        drawn.add("blit " + id + " " + box(x, y, width, height) + tint);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        // Only the layer 0 tint from ItemColors is recorded, as text; Minecraft renders the item's
        // model.
        int color = minecraft.getItemColors().getColor(stack, 0);
        drawn.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + box(x, y, 16, 16)
                + (color == -1 ? "" : String.format(" color #%08x", color)) + tint);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) { renderItem(stack, x, y); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add("text \"" + text + "\" " + at(x, y) + String.format(" #%06x", color & 0xFFFFFF) + (dropShadow ? " shadow" : ""));
        return x + font.width(text);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, font.plainText(text), x, y, color, dropShadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawWordWrap(Font font, Component text, int x, int y, int lineWidth, int color) {
        for (FormattedCharSequence line : font.split(text, lineWidth)) {
            drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // The corners are not reordered here, so x2 < x1 gives a negative width, while Minecraft's
        // fill orders the corners first.
        drawn.add("fill " + box(x1, y1, x2 - x1, y2 - y1) + String.format(" #%08x", color));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        drawn.add("gradient " + box(x1, y1, x2 - x1, y2 - y1) + String.format(" #%08x #%08x", colorFrom, colorTo));
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        tooltip(stack.getTooltipLines(Item.TooltipContext.EMPTY, minecraft.player, TooltipFlag.NORMAL), mouseX, mouseY);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) { tooltip(List.of(text), mouseX, mouseY); }

    /**
     * Only the lines and the mouse position are recorded; Minecraft draws the lines in a framed
     * box offset from the cursor and kept on screen.
     */
    private void tooltip(List<Component> lines, int mouseX, int mouseY) {
        StringBuilder line = new StringBuilder("tooltip");
        lines.forEach(text -> line.append(" \"").append(text.getString()).append('"'));
        drawn.add(line + " " + at(mouseX, mouseY));
    }
}

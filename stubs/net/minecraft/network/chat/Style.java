// Stand-in for Minecraft's Style: formatting and font of a text.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public record Style(Set<ChatFormatting> formats, ResourceLocation font) {
    public static final Style EMPTY = new Style(Set.of(), null);

    public Style withFont(ResourceLocation font) { return new Style(formats, font); }

    public Style applyFormats(ChatFormatting... added) {
        Set<ChatFormatting> all = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        // Unlike Minecraft, RESET clears nothing here and a new color keeps the old one.
        all.addAll(Set.of(added));
        return new Style(Set.copyOf(all), font);
    }

    public Style applyTo(Style parent) {
        Style merged = parent.applyFormats(formats.toArray(ChatFormatting[]::new));
        return font == null ? merged : merged.withFont(font);
    }
}

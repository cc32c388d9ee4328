// Stand-in for Minecraft's MutableComponent: resolves translations through Language.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style;

    MutableComponent(String text, String key, Object[] args, Style style) {
        this.text = text;
        this.key = key;
        this.args = args;
        this.style = style;
    }

    @Override public Style getStyle() { return style; }
    @Override public MutableComponent copy() { return new MutableComponent(text, key, args, style); }

    public MutableComponent withStyle(ChatFormatting... formats) { style = style.applyFormats(formats); return this; }
    public MutableComponent withStyle(Style added) { style = added.applyTo(style); return this; }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        String pattern = Language.getOrDefault(key);
        try {
            // Uses full String.format syntax, unlike Minecraft, which only fills %s and %n$s
            // placeholders.
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override public String toString() { return getString(); }
}

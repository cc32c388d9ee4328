// Stand-in for Minecraft's Component: a literal or translated text with a style.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();
    Style getStyle();
    MutableComponent copy();

    default FormattedCharSequence getVisualOrderText() { return FormattedCharSequence.forward(getString(), getStyle()); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0], Style.EMPTY); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args, Style.EMPTY); }
    static MutableComponent empty() { return literal(""); }
}

// Stand-in for Minecraft's Font: every code point is 6 px wide, lines are 9 px high.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * GLYPH_WIDTH; }
    public int width(Component text) { return width(text.getString()); }
    public int width(FormattedCharSequence text) { return width(plainText(text)); }

    public String plainText(FormattedCharSequence text) {
        StringBuilder builder = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        return builder.toString();
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int max = Math.max(1, maxWidth / GLYPH_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (line.isEmpty() || width(joined) <= maxWidth) {
                    line = joined;
                } else {
                    // Each line carries only the component's own style, so styled siblings lose
                    // their styling, unlike Minecraft's Font.split, which keeps each part's style.
                    lines.add(FormattedCharSequence.forward(line, text.getStyle()));
                    line = word;
                }
                while (line.codePointCount(0, line.length()) > max) {
                    int cut = line.offsetByCodePoints(0, max);
                    lines.add(FormattedCharSequence.forward(line.substring(0, cut), text.getStyle()));
                    line = line.substring(cut);
                }
            }
            lines.add(FormattedCharSequence.forward(line, text.getStyle()));
        }
        return lines;
    }
}

// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }
    /**
     * Exact here; Minecraft's sin reads a lookup table.
     */
    public static float sin(float value) { return (float) Math.sin(value); }

    public static int hsvToRgb(float hue, float saturation, float value) {
        float h = (hue - (float) Math.floor(hue)) * 6F;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1F - saturation), q = value * (1F - f * saturation), t = value * (1F - (1F - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[]{value, t, p};
            case 1 -> new float[]{q, value, p};
            case 2 -> new float[]{p, value, t};
            case 3 -> new float[]{p, q, value};
            case 4 -> new float[]{t, p, value};
            default -> new float[]{value, p, q};
        };
        // Rounds each channel; Minecraft truncates, so a channel here may be one higher.
        return (Math.round(rgb[0] * 255) << 16) | (Math.round(rgb[1] * 255) << 8) | Math.round(rgb[2] * 255);
    }
}

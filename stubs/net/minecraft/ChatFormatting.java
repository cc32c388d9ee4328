// Stand-in for Minecraft's ChatFormatting: text colours and styles.
package net.minecraft;

public enum ChatFormatting { DARK_GRAY, GRAY, GREEN, RED, LIGHT_PURPLE, YELLOW, GOLD, BOLD, ITALIC }

// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor GOLD = new MapColor(0xFAEE4D);
}

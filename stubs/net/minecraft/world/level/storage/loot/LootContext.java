// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Holds only level and random; Minecraft's also carries loot parameters.
 */
public record LootContext(ServerLevel getLevel, RandomSource getRandom) {}

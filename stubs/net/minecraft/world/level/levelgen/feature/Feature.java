// Stand-in for Minecraft's Feature: places something in the world from its configuration.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

public abstract class Feature<FC> {
    protected Feature(Codec<FC> configCodec) {}

    public abstract boolean place(FeaturePlaceContext<FC> context);
}

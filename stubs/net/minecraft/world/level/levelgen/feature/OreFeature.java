// Stand-in for Minecraft's OreFeature: sets ore blocks where the targets match, around the origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature(Codec<OreConfiguration> codec) { super(codec); }

    @Override
    public boolean place(FeaturePlaceContext<OreConfiguration> context) {
        boolean placed = false;
        for (int i = 0; i < context.config().size(); i++) {
            // Spots stay within one block of the origin, while vanilla veins spread farther as
            // size grows.
            BlockPos pos = context.origin().offset(context.random().nextInt(3) - 1, context.random().nextInt(3) - 1, context.random().nextInt(3) - 1);
            for (OreConfiguration.TargetBlockState target : context.config().targetStates()) {
                if (target.target().test(context.level().getBlockState(pos))) {
                    placed |= context.level().setBlock(pos, target.state(), 2);
                    break;
                }
            }
        }
        return placed;
    }
}

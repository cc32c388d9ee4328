package com.mibeza;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** Minerai étrange : ne pousse que lorsque le mod "mibeza" est déverrouillé. */
public class LockedOreFeature extends OreFeature {
    public LockedOreFeature(Codec<OreConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<OreConfiguration> context) {
        // While mibeza is locked, the ore is never placed and the parent placement is skipped
        // entirely, thanks to the short-circuit.
        return !Locks.isLocked(Mibeza.MODID) && super.place(context);
    }
}

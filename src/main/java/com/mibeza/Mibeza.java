/*
 * Entry point of the mod: its constructor registers content on the mod event bus, adds the network
 * registration listener and registers the common config spec from Config.
 */
package com.mibeza;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Mibeza.MODID)
public class Mibeza {
    public static final String MODID = "mibeza";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Mibeza(IEventBus modEventBus, ModContainer modContainer) {
        ModContent.register(modEventBus);
        modEventBus.addListener(Network::register);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}

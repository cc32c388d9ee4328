/*
 * Client-side mod constructor: it registers NeoForge's generated configuration screen and listens
 * for colour-handler registration, which fires on the mod bus.
 */
package com.mibeza.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * The client-side entry point for the mod.
 */
@Mod(value = "mibeza", dist = Dist.CLIENT)
public class MibezaClient {
   public MibezaClient(IEventBus modEventBus, ModContainer container) {
      container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
      modEventBus.addListener(ClientModEvents::onRegisterItemColors);
   }
}

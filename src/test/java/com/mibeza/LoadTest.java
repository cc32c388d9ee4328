/*
 * Boots with daysBetweenUnlocks = 7 and checks registration. Every deferred register entry must
 * lie in the mibeza namespace and be the very object its built-in registry holds. The four payload
 * ids must exist, the config value must have been read, and a config screen factory must be
 * attached.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {
    @Test
    void theGameLoadsTheModsContentPayloadsAndConfig() throws Exception {
        // This written config line must show up in DAYS_BETWEEN_UNLOCKS below.
        start("daysBetweenUnlocks = 7");
        Map<DeferredRegister<?>, Registry<?>> registers = Map.of(ModContent.BLOCKS, BuiltInRegistries.BLOCK, ModContent.ITEMS, BuiltInRegistries.ITEM,
            ModContent.ARMOR_MATERIALS, BuiltInRegistries.ARMOR_MATERIAL, ModContent.FEATURES, BuiltInRegistries.FEATURE,
            ModContent.CREATIVE_MODE_TABS, BuiltInRegistries.CREATIVE_MODE_TAB, ModContent.DATA_COMPONENTS, BuiltInRegistries.DATA_COMPONENT_TYPE,
            ModContent.LOOT_FUNCTIONS, BuiltInRegistries.LOOT_FUNCTION_TYPE);
        registers.forEach((register, registry) -> register.getEntries().forEach(holder -> {
            assertEquals("mibeza", holder.getId().getNamespace());
            // assertSame checks identity, so the registry must return the exact instance that the
            // holder supplies.
            assertSame(holder.get(), registry.get(holder.getId()));
        }));
        // The item count is pinned at 19, so adding or removing an item means updating this
        // number.
        assertEquals(19, ModContent.ITEMS.getEntries().size());
        for (String payload : List.of("sync_progress", "sync_offerings", "mod_unlocked", "offer")) {
            assertTrue(PayloadRegistrar.PAYLOADS.containsKey(ResourceLocation.fromNamespaceAndPath("mibeza", payload)), payload);
        }
        assertEquals(7, Config.DAYS_BETWEEN_UNLOCKS.getAsInt());
        assertTrue(ModList.get().getModContainerById("mibeza").orElseThrow().getCustomExtension(IConfigScreenFactory.class).isPresent());
    }
}

/*
 * Checks the strange ore from data to placement. The classpath worldgen JSON chains a configured
 * feature of the LOCKED_ORE type to a placed feature and an overworld biome modifier, and that
 * feature places nothing until the mibeza stage is unlocked. A second case checks that the
 * creative tab lists the mod's items and then one relic per stage, in day order.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import org.junit.jupiter.api.Test;

class WorldTest extends GameTest {
    /**
     * Reads a JSON object from the test classpath under /data/. A missing file gives a null
     * stream, which makes the InputStreamReader constructor throw NullPointerException.
     */
    private static JsonObject data(String path) throws Exception {
        try (var reader = new InputStreamReader(WorldTest.class.getResourceAsStream("/data/" + path))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    void strangeOreIsWorldgenDataAndGrowsOnlyOnceMibezaIsUnlocked() throws Exception {
        JsonObject configured = data("mibeza/worldgen/configured_feature/strange_ore.json");
        // The configured feature's type is LOCKED_ORE's registry key, so world generation sends
        // the ore through the feature whose lock is tested below.
        assertEquals(BuiltInRegistries.FEATURE.getKey(ModContent.LOCKED_ORE.get()).toString(), configured.get("type").getAsString());
        assertEquals(List.of("mibeza:strange_ore", "mibeza:deepslate_strange_ore"), configured.getAsJsonObject("config").getAsJsonArray("targets")
            .asList().stream().map(t -> t.getAsJsonObject().getAsJsonObject("state").get("Name").getAsString()).toList());
        assertEquals("mibeza:strange_ore", data("mibeza/worldgen/placed_feature/strange_ore.json").get("feature").getAsString());
        JsonObject modifier = data("mibeza/neoforge/biome_modifier/strange_ore.json");
        assertEquals("#minecraft:is_overworld", modifier.get("biomes").getAsString());
        assertEquals("mibeza:strange_ore", modifier.get("features").getAsString());

        start();
        ServerLevel level = game.server.overworld();
        BlockPos origin = new BlockPos(0, 10, 0);
        // Fills the 3×3×3 cube around the origin with stone, because the ore target replaces only
        // stone. Flag 2 sends the change to clients without a neighbour update.
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) level.setBlock(origin.offset(x, y, z), Blocks.STONE.defaultBlockState(), 2);
        OreConfiguration ore = new OreConfiguration(List.of(OreConfiguration.target(state -> state.is(Blocks.STONE),
            ModContent.STRANGE_ORE.get().defaultBlockState())), 8);
        // Both calls use seed 1, so the unlock is the only difference between the refused
        // placement and the accepted one.
        assertFalse(ModContent.LOCKED_ORE.get().place(new FeaturePlaceContext<>(level, RandomSource.create(1), origin, ore)));
        command("mibeza unlock mibeza", 4);
        assertTrue(ModContent.LOCKED_ORE.get().place(new FeaturePlaceContext<>(level, RandomSource.create(1), origin, ore)));
        // Checks that a strange ore block actually landed in the cube, not only that place
        // reported success.
        assertTrue(placedAny(level, origin));
    }

    private static boolean placedAny(ServerLevel level, BlockPos origin) {
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) {
            if (level.getBlockState(origin.offset(x, y, z)).is(ModContent.STRANGE_ORE.get())) return true;
        }
        return false;
    }

    @Test
    void theCreativeTabListsTheModsItemsThenATargetedRelicPerStage() throws Exception {
        start("lockedMods = [\"betamod@9\", \"alphamod@4\"]");
        CreativeModeTab tab = ModContent.TAB.get();
        // buildContents fills the list that getDisplayItems returns, so it has to run first.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        List<ItemStack> items = tab.getDisplayItems();
        // One entry per registered item except the relic itself, plus one relic for each of the
        // two stages.
        assertEquals(ModContent.ITEMS.getEntries().size() - 1 + 2, items.size());
        assertFalse(items.subList(0, items.size() - 2).stream().anyMatch(s -> s.is(ModContent.STRANGE_RELIC.get())));
        // The relics come last and follow stage day, so alphamod at 4 comes before betamod at 9,
        // the reverse of config order.
        assertEquals(List.of("alphamod", "betamod"), items.subList(items.size() - 2, items.size()).stream()
            .map(s -> s.get(ModContent.TARGET_MOD.get())).toList());
        assertEquals("Strange Relic of Alpha Mod", items.get(items.size() - 2).getHoverName().getString());
    }
}

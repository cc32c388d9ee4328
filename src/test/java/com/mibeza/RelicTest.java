/*
 * Checks the strange relic. A relic bound to a mod glows, names its target in its tooltip and
 * unlocks it on use, spending one relic. A relic for an awake stage is spent for experience, while
 * inert relics and relics for unconfigured stages are kept. Chest loot tables gain a relic pool
 * that rolls only for locked stages, at the configured chance.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import org.junit.jupiter.api.Test;

class RelicTest extends GameTest {
    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    private ItemStack use(ItemStack relic) {
        player.setItemSlot(EquipmentSlot.MAINHAND, relic);
        // Puts the relic in the main hand and returns the stack that use reports, whose count
        // shows whether a relic was spent.
        return relic.use(game.server.overworld(), player, InteractionHand.MAIN_HAND).getObject();
    }

    @Test
    void aRelicIsNamedAfterItsTargetAndUnlocksItOnUse() throws Exception {
        start("lockedMods = [\"alphamod@4\"]");
        ItemStack relic = StrangeRelicItem.forMod("alphamod");
        // With two relics, the first use leaves 1, and the second, on a stage that is now awake,
        // leaves 0.
        relic.setCount(2);
        assertTrue(relic.getItem().isFoil(relic));
        assertEquals(List.of("Strange Relic of Alpha Mod", "Awakens Alpha Mod", "Use to awaken it"), tooltip(relic));
        assertEquals(1, use(relic).getCount());
        assertFalse(Locks.isLocked("alphamod"));
        assertEquals("Alpha Mod, awakened by Dev", sent(ClientboundSetSubtitleTextPacket.class).findFirst().orElseThrow().text().getString());
        assertEquals(0, use(relic).getCount());
        // The spent second relic grants 30 experience and an action-bar note that the mod is
        // already awake.
        assertEquals(30, player.totalExperience);
        assertEquals("Alpha Mod is already awake", actionBar());
    }

    @Test
    void inertRelicsAndRelicsForStagesNoLongerConfiguredAreKept() throws Exception {
        start("lockedMods = [\"alphamod@4\"]");
        ItemStack inert = new ItemStack(ModContent.STRANGE_RELIC);
        assertFalse(inert.getItem().isFoil(inert));
        assertEquals(List.of("Strange Relic", "Its power has faded"), tooltip(inert));
        assertEquals(1, use(inert).getCount());
        assertEquals("This relic is inert", actionBar());
        // betamod is not configured here, so its relic is kept and nothing unlocks.
        assertEquals(1, use(StrangeRelicItem.forMod("betamod")).getCount());
        assertTrue(Locks.isLocked("alphamod"));
    }

    private List<ItemStack> roll(String table, long seed) {
        ServerLevel level = game.server.overworld();
        // A fresh random seeded on each call makes each roll repeatable.
        return game.server.getLootTable(ResourceLocation.withDefaultNamespace(table)).getRandomItems(new LootContext(level, RandomSource.create(seed)));
    }

    @Test
    void chestsRollRelicsForLockedStages() throws Exception {
        start("relicChestChance = 1.0", "lockedMods = [\"alphamod@4\", \"betamod@8\"]");
        for (String name : MinecraftServer.LOOT_TABLES) {
            // Only tables under chests/ gain the pool, named mibeza:strange_relic, and every other
            // table shows no pool.
            assertEquals(name.startsWith("chests/") ? List.of("mibeza:strange_relic") : List.of(),
                game.server.getLootTable(ResourceLocation.withDefaultNamespace(name)).getPools().stream().map(LootPool::name).toList());
        }
        // With chance 1.0, each of the seeds 0 to 7 yields exactly one relic, targeting one of the
        // two locked stages.
        for (long seed = 0; seed < 8; seed++) {
            List<ItemStack> loot = roll("chests/abandoned_mineshaft", seed);
            assertEquals(1, loot.size());
            assertTrue(List.of("alphamod", "betamod").contains(loot.get(0).get(ModContent.TARGET_MOD.get())));
        }
        command("mibeza unlock alphamod", 4);
        command("mibeza unlock betamod", 4);
        // With every configured stage awake, the pool yields nothing.
        assertEquals(List.of(), roll("chests/desert_pyramid", 1));
        game.stop();
        // A chance of 0.0 rolls nothing even with mibeza locked.
        start("relicChestChance = 0.0", "lockedMods = [\"mibeza\"]");
        assertEquals(List.of(), roll("chests/simple_dungeon", 1));
    }
}

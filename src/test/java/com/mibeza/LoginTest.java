/*
 * Checks joining: one progress sync and one offerings sync, and a client mirror of the stages. A
 * single Codex is given on first join, only when stages exist, and is dropped into the world when
 * the inventory is full. Unlocks and the final ritual's author must survive a restart.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeza.client.ClientProgress;
import com.mojang.authlib.GameProfile;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class LoginTest extends GameTest {
    private int codices() {
        return player.getInventory().countItem(ModContent.CODEX.get());
    }

    @Test
    void loginSyncsProgressAndOfferingsAndGivesTheCodexOnce() throws Exception {
        start();
        assertEquals(1, sent(Network.SyncProgress.class).count());
        assertEquals(1, sent(Network.SyncOfferings.class).count());
        assertEquals(Map.of("mibeza", 5), ClientProgress.stages());
        assertEquals(1, codices());
        // The second start reuses the same temporary directory and thus the saved world, so the
        // returning player gets no second Codex.
        game.stop();
        start();
        assertEquals(0, codices());
    }

    @Test
    void theCodexWaitsForStagesAndFallsAtTheFeetOfAFullInventory() throws Exception {
        start("lockedMods = []");
        assertEquals(0, codices());
        game.stop();
        start("lockedMods = [\"mibeza\"]");
        assertEquals(1, codices());
        // A second player with all main slots full joins, and the Codex, which cannot fit, lands
        // in the world as an item entity.
        ServerPlayer other = new ServerPlayer(game.server, game.server.overworld(), new GameProfile(UUID.randomUUID(), "Other"));
        Collections.fill(other.getInventory().items, new ItemStack(Items.DIAMOND, 64));
        game.server.getPlayerList().placeNewPlayer(other);
        assertTrue(game.server.overworld().getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(ModContent.CODEX.get())));
    }

    @Test
    void unlockedStagesAndTheFinalsAuthorSurviveARestart() throws Exception {
        start();
        command("mibeza unlock mibeza", 4);
        player.setGameMode(GameType.CREATIVE);
        // In creative mode the final offering goes through and records the player's name as its
        // author.
        PacketDistributor.sendToServer(new Network.Offer("mibeza_final"));
        game.stop();
        start();
        assertFalse(Locks.isLocked("mibeza"));
        assertEquals("Dev", ClientProgress.finalBy());
    }
}

/*
 * Sends Offer packets as the player and checks the outcome. A stage unlocks only when its whole
 * cost is present, and the cost is then taken, crafting grid included, while a short or pointless
 * offer takes nothing. Creative players pay nothing, a resource reload resyncs the client
 * offerings, and the final ritual needs every stage awake and happens once.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeza.client.ClientProgress;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class OfferingsTest extends GameTest {
    private void offer(String modId) {
        PacketDistributor.sendToServer(new Network.Offer(modId));
    }

    private int count(Item item) {
        return player.getInventory().countItem(item);
    }

    @Test
    void anOfferingUnlocksItsStageOnlyWhenComplete() throws Exception {
        start("lockedMods = [\"mibeza\", \"betamod@9\"]");
        // The server keys its offerings by stage id, plus mibeza_final for the ritual.
        assertEquals(Set.of("mibeza", "mibeza_final", "betamod"), Offerings.server().keySet());
        assertEquals(List.of(new Offerings.Cost(Items.DIAMOND, 2), new Offerings.Cost(Items.IRON_INGOT, 8)), Offerings.forClient("mibeza"));
        player.getInventory().add(new ItemStack(Items.DIAMOND));
        player.getInventory().add(new ItemStack(Items.IRON_INGOT, 8));
        offer("mibeza");
        assertTrue(Locks.isLocked("mibeza"));
        // One diamond short: the stage stays locked, the action bar names what is missing, and the
        // 8 iron stay.
        assertEquals("Missing 1 item.minecraft.diamond", actionBar());
        assertEquals(8, count(Items.IRON_INGOT));
        player.getInventory().add(new ItemStack(Items.DIAMOND));
        // A diamond in the crafting grid also counts toward the cost.
        player.inventoryMenu.getCraftSlots().setItem(0, new ItemStack(Items.DIAMOND));
        offer("mibeza");
        assertFalse(Locks.isLocked("mibeza"));
        assertTrue(player.inventoryMenu.getCraftSlots().getItem(0).isEmpty());
        // The inventory held 2 diamonds and 8 iron and the grid 1 diamond, so paying 2 diamonds
        // and 8 iron empties the grid and leaves 1 diamond.
        assertEquals(1, count(Items.DIAMOND) + count(Items.IRON_INGOT));
        assertEquals("Mibeza, awakened by Dev", sent(ClientboundSetSubtitleTextPacket.class).findFirst().orElseThrow().text().getString());
        player.getInventory().add(new ItemStack(Items.DIAMOND, 2));
        player.getInventory().add(new ItemStack(Items.IRON_INGOT, 8));
        offer("mibeza");
        offer("nosuchmod");
        // 1 + 2 + 8 = 11, because an offer for an already awake stage or an unknown id takes
        // nothing.
        assertEquals(11, count(Items.DIAMOND) + count(Items.IRON_INGOT));
    }

    @Test
    void creativePlayersPayNothingAndAReloadSyncsOfferingsAgain() throws Exception {
        start();
        player.setGameMode(GameType.CREATIVE);
        offer("mibeza");
        assertFalse(Locks.isLocked("mibeza"));
        // Emptying the client copy shows that the reload alone refills it to match the server.
        Offerings.setClient(Map.of());
        game.server.reloadResources();
        assertEquals(Offerings.forServer("mibeza_final"), Offerings.forClient("mibeza_final"));
    }

    @Test
    void theFinalRitualWaitsForEveryStageAndHappensOnce() throws Exception {
        start();
        player.getInventory().add(new ItemStack(Items.NETHER_STAR));
        player.getInventory().add(new ItemStack(Items.DIAMOND, 4));
        offer("mibeza_final");
        assertEquals("Every mod must be awake first", actionBar());
        // With mibeza still asleep the ritual is refused, and the nether star and 4 diamonds stay.
        assertEquals(5, count(Items.NETHER_STAR) + count(Items.DIAMOND));
        command("mibeza unlock mibeza", 4);
        offer("mibeza_final");
        assertEquals(0, count(Items.NETHER_STAR) + count(Items.DIAMOND));
        assertEquals("Dev", ClientProgress.finalBy());
        assertEquals("The Final Awakening", sent(ClientboundSetTitleTextPacket.class).reduce((a, b) -> b).orElseThrow().text().getString());
        assertEquals("Accomplished by Dev", sent(ClientboundSetSubtitleTextPacket.class).reduce((a, b) -> b).orElseThrow().text().getString());
        // The ritual launches six fireworks and gives one Awakening Star.
        assertEquals(6, game.server.overworld().getEntities().stream().filter(e -> e instanceof FireworkRocketEntity).count());
        assertEquals(1, count(ModContent.AWAKENING_STAR.get()));
        player.getInventory().add(new ItemStack(Items.NETHER_STAR));
        player.getInventory().add(new ItemStack(Items.DIAMOND, 4));
        offer("mibeza_final");
        // A second ritual takes nothing, so it happens only once.
        assertEquals(5, count(Items.NETHER_STAR) + count(Items.DIAMOND));
    }
}

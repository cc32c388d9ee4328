/*
 * Checks unlocking by elapsed days: stages whose day has been reached unlock on the following
 * ticks and are announced to the player, unless unlockByDays is off.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import org.junit.jupiter.api.Test;

class DaysTest extends GameTest {
    @Test
    void stagesPastTheirDayUnlockAndAreAnnounced() throws Exception {
        start("lockedMods = [\"alphamod@1\", \"betamod@1\", \"mibeza@3\"]");
        // 24000 ticks is one full day, so day 1 is reached: both day 1 stages unlock, while mibeza
        // at day 3 stays locked.
        game.server.overworld().setDayTime(24000);
        game.tick(20);
        assertFalse(Locks.isLocked("alphamod"));
        assertFalse(Locks.isLocked("betamod"));
        assertTrue(Locks.isLocked("mibeza"));
        // Each unlock sends its own title, a subtitle naming the mod, a sound and a ModUnlocked
        // packet, and the last progress sync lists both stages.
        assertEquals(List.of("A mod awakens", "A mod awakens"), sent(ClientboundSetTitleTextPacket.class).map(p -> p.text().getString()).toList());
        assertEquals(List.of("Alpha Mod", "Beta Mod"), sent(ClientboundSetSubtitleTextPacket.class).map(p -> p.text().getString()).toList());
        assertEquals(2, sent(ClientboundSoundPacket.class).count());
        assertEquals(List.of("alphamod", "betamod"), sent(Network.ModUnlocked.class).map(Network.ModUnlocked::modId).toList());
        assertEquals(List.of("alphamod", "betamod"), sent(Network.SyncProgress.class).reduce((a, b) -> b).orElseThrow().unlocked());
    }

    @Test
    void nothingUnlocksByTimeWhenUnlockByDaysIsOff() throws Exception {
        start("unlockByDays = false", "lockedMods = [\"alphamod@1\"]");
        // Day 10 passes every configured day, yet nothing unlocks or is announced.
        game.server.overworld().setDayTime(240000);
        game.tick(40);
        assertTrue(Locks.isLocked("alphamod"));
        assertEquals(0, sent(ClientboundSetTitleTextPacket.class).count());
    }
}

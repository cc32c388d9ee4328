/*
 * Checks how the lockedMods config list becomes unlock stages, and how those stages fill the lock
 * tables across start, unlock, restart and server stop.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class StagesTest extends GameTest {
    @Test
    void configEntriesBecomeStagesSortedByDay() throws Exception {
        // The minecraft and notinstalled entries are dropped. betamod is first and has no day, so
        // with 4 days between unlocks it lands on day 4.
        start("daysBetweenUnlocks = 4", "lockedMods = [\"betamod\", \"alphamod+alphaaddon@3\", \"minecraft\", \"notinstalled\", \"deltamod@12\"]");
        assertEquals(List.of(new Stage("alphamod", List.of("alphaaddon"), 3), new Stage("betamod", List.of(), 4),
            new Stage("deltamod", List.of(), 12)), Stage.fromConfig());
    }

    @Test
    void anEntryWithoutDayUsesItsPositionAndARefusedListKeepsTheDefault() throws Exception {
        // alphamod+alphaaddon is second, so its day is (1 + 1) × 2 = 4; the dropped entry still
        // counts toward the position.
        start("daysBetweenUnlocks = 2", "lockedMods = [\"notinstalled\", \"alphamod+alphaaddon\"]");
        assertEquals(List.of(new Stage("alphamod", List.of("alphaaddon"), 4)), Stage.fromConfig());
        game.stop();
        // The capitalised Alphamod makes the list refused, so the default mibeza stage is kept.
        start("lockedMods = [\"Alphamod\"]");
        assertEquals(List.of(new Stage("mibeza", List.of(), 5)), Stage.fromConfig());
    }

    @Test
    void locksFollowTheStagesAndSavedProgressAndClearWhenTheServerStops() throws Exception {
        start("lockedMods = [\"alphamod+alphaaddon@3\", \"betamod@6\"]");
        // Addons share their stage's day, while lockedStages holds only the stage mods.
        assertEquals(Map.of("alphamod", 3, "alphaaddon", 3, "betamod", 6), Locks.all());
        assertEquals(Set.of("alphamod", "betamod"), Locks.lockedStages());
        command("mibeza unlock betamod", 4);
        game.stop();
        // The betamod unlock outlives the restart.
        start();
        assertEquals(Map.of("alphamod", 3, "alphaaddon", 3), Locks.all());
        game.stop();
        game = null;
        assertEquals(Map.of(), Locks.all());
        assertEquals(Set.of(), Locks.lockedStages());
    }
}

/*
 * Runs the mibeza command through the server dispatcher. Status reports the day and each stage's
 * state, and unlock and lock change a stage or say that it already is so. Unknown ids and low
 * permission are refused, and suggestions list only stages that the subcommand can change.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class CommandsTest extends GameTest {
    @Test
    void statusUnlockAndLockAStage() throws Exception {
        start();
        // With no config, mibeza is the only stage, locked until day 5.
        assertEquals(List.of("Day 0", "Mibeza: locked (day 5)"), command("mibeza status", 2));
        assertEquals(List.of("Mibeza unlocked"), command("mibeza unlock mibeza", 2));
        assertFalse(Locks.isLocked("mibeza"));
        assertEquals(List.of("Mibeza is already unlocked"), command("mibeza unlock mibeza", 2));
        assertEquals(List.of("Day 0", "Mibeza: awake (day 5)"), command("mibeza status", 2));
        assertEquals(List.of("Mibeza locked"), command("mibeza lock mibeza", 2));
        assertEquals(List.of("Mibeza is already locked"), command("mibeza lock mibeza", 2));
        assertTrue(Locks.isLocked("mibeza"));
    }

    @Test
    void unknownModsAndPlayersWithoutRightsAreRefused() throws Exception {
        start();
        assertEquals(List.of("Unknown stage: nosuchmod"), command("mibeza unlock nosuchmod", 2));
        // A level 1 source cannot see the subcommand, so parsing fails with the generic message,
        // while level 2 is enough.
        assertEquals(List.of("Unknown or incomplete command"), command("mibeza unlock mibeza", 1));
        assertTrue(Locks.isLocked("mibeza"));
    }

    @Test
    void unlockSuggestsLockedStagesAndLockUnlockedOnes() throws Exception {
        start();
        assertEquals(List.of("mibeza"), suggest("mibeza unlock "));
        assertEquals(List.of(), suggest("mibeza lock "));
        command("mibeza unlock mibeza", 2);
        assertEquals(List.of(), suggest("mibeza unlock "));
        assertEquals(List.of("mibeza"), suggest("mibeza lock "));
    }

    private List<String> suggest(String input) {
        // Parses the partial input as a server source, blocks on the completion future and keeps
        // only the suggestion texts.
        CommandDispatcher<CommandSourceStack> dispatcher = game.server.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, game.server.createCommandSourceStack())).join()
            .getList().stream().map(Suggestion::getText).toList();
    }
}

package com.mibeza;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Boots the stand-in game on a temporary game dir, with the config lines given, and stops it after each test. */
abstract class GameTest {
    @TempDir
    Path dir;
    Game game;
    ServerPlayer player;

    Game start(String... config) throws Exception {
        // With no lines, no config file is written and the defaults apply.
        if (config.length > 0) {
            Files.createDirectories(dir.resolve("config"));
            // Each line is one TOML assignment in the common config file.
            Files.writeString(dir.resolve("config/mibeza-common.toml"), String.join("\n", config));
        }
        game = Game.start(dir);
        player = game.player;
        return game;
    }

    @AfterEach
    void stop() throws Exception {
        // Guards tests that failed before start, and a second stop after the field was cleared.
        if (game != null) game.stop();
        game = null;
    }

    /** Runs a command as a source with the given permission level and returns its feedback. */
    List<String> command(String command, int permission) {
        List<String> feedback = new ArrayList<>();
        game.server.getCommands().performPrefixedCommand(
            new CommandSourceStack(message -> feedback.add(message.getString()), permission, game.server), command);
        return feedback;
    }

    /** Everything the player was sent of the given type, oldest first. */
    <T> Stream<T> sent(Class<T> type) {
        // The player's outgoing packets, filtered by type, in sending order.
        return player.connection.sent.stream().filter(type::isInstance).map(type::cast);
    }

    /** The last action bar message the player got. */
    String actionBar() {
        // Only overlay messages count. The result is null when none was sent.
        return sent(ClientboundSystemChatPacket.class).filter(ClientboundSystemChatPacket::overlay)
            .reduce((a, b) -> b).map(p -> p.content().getString()).orElse(null);
    }
}

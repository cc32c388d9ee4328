// Stand-in for Minecraft's PlayerList: logs players in and out, keeping their persistent data in the world.
package net.minecraft.server.players;


import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final Path folder;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public void placeNewPlayer(ServerPlayer player) throws IOException {
        Path file = folder.resolve(player.getGameProfile().getId() + ".dat");
        if (Files.exists(file)) {
            try (DataInputStream input = new DataInputStream(Files.newInputStream(file))) {
                // Only the PlayerPersisted entry comes back on login; Minecraft restores the
                // player's whole saved NBT.
                player.getPersistentData().put("PlayerPersisted", CompoundTag.read(input).getCompound("PlayerPersisted"));
            }
        }
        players.add(player);
        server.overworld().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) throws IOException {
        Files.createDirectories(folder);
        // Written uncompressed here; Minecraft gzips player .dat files.
        try (DataOutputStream output = new DataOutputStream(Files.newOutputStream(folder.resolve(player.getGameProfile().getId() + ".dat")))) {
            player.getPersistentData().write(output);
        }
        players.remove(player);
        server.overworld().getEntities().remove(player);
    }
}

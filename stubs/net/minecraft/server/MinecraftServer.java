// Stand-in for Minecraft's integrated server: data reload, loot tables, the overworld, commands, players, ticks.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.commands.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public static final List<String> LOOT_TABLES = List.of("chests/simple_dungeon", "chests/abandoned_mineshaft", "chests/desert_pyramid",
        "entities/zombie", "gameplay/fishing");

    private final ResourceManager resources;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Map<ResourceLocation, LootTable> lootTables = new LinkedHashMap<>();

    public MinecraftServer(Path worldFolder, ResourceManager resources) {
        this.resources = resources;
        this.overworld = new ServerLevel(this, Level.OVERWORLD, new DimensionDataStorage(worldFolder.resolve("data")));
        this.playerList = new PlayerList(this, worldFolder.resolve("playerdata"));
    }

    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        reloadResources();
        // Only these five tables exist here, each empty when LootTableLoadEvent sees it; Minecraft
        // loads every table from the data packs.
        for (String name : LOOT_TABLES) {
            LootTable table = new LootTable();
            NeoForge.EVENT_BUS.post(new LootTableLoadEvent(ResourceLocation.withDefaultNamespace(name), table));
            lootTables.put(ResourceLocation.withDefaultNamespace(name), table);
        }
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(overworld));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public void reloadResources() {
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(listener -> listener.reload(resources));
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }

    public void tickServer() {
        overworld.tick();
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.tickCount++;
            // Only the Post event is posted here; Minecraft posts PlayerTickEvent.Pre as well.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    public void stopServer() throws IOException {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) playerList.remove(player);
        overworld.getDataStorage().save();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        ServerLifecycleHooks.setCurrentServer(null);
    }

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public LootTable getLootTable(ResourceLocation name) { return lootTables.get(name); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(message -> System.out.println(message.getString()), 4, this);
    }
}

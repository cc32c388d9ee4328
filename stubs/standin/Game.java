// Stand-in for the game's launcher: loads the mods as NeoForge does, starts the integrated server with one player and its client, runs console commands.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
    public static final Dist DIST = Dist.CLIENT;
    private static List<Path> roots;

    public final MinecraftServer server;
    public final ServerPlayer player;

    private Game(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public static synchronized void load() throws Exception {
        if (roots != null) return;
        List<ModContainer> mods = new ArrayList<>();
        mods.add(new ModContainer(new ModList.Info("minecraft", "Minecraft", "", "1.21.1", Optional.empty(), true), null, null));
        mods.add(new ModContainer(new ModList.Info("neoforge", "NeoForge", "", "21.1", Optional.empty(), true), null, null));
        List<Path> found = new ArrayList<>();
        for (URL url : Collections.list(Game.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            found.add(root);
            try (Reader reader = new InputStreamReader(url.openStream())) {
                List<Config> entries = new TomlParser().parse(reader).get("mods");
                for (Config mod : entries) {
                    String id = mod.get("modId");
                    mods.add(new ModContainer(new ModList.Info(id, mod.getOrElse("displayName", id), mod.getOrElse("description", ""),
                        mod.getOrElse("version", "1"), Optional.ofNullable(mod.get("logoFile")), mod.getOrElse("logoBlur", true)), root,
                        BusBuilder.builder().build()));
                }
            }
        }
        roots = List.copyOf(found);
        ModList.of(mods);
        Language.load(roots);
        List<Class<?>> classes = new ArrayList<>();
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.getFileName().toString().contains("-info")).toList()) {
                    String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
                    try {
                        classes.add(Class.forName(name, false, Game.class.getClassLoader()));
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        Blocks.AIR.getClass();
        Items.AIR.getClass();
        EntityType.PLAYER.getClass();
        DataComponents.FIREWORKS.getClass();
        List<Class<?>> modClasses = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)
                && Arrays.asList(c.getAnnotation(Mod.class).dist()).contains(DIST))
            .sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length)).toList();
        for (Class<?> modClass : modClasses) {
            ModContainer container = container(modClass.getAnnotation(Mod.class).value());
            Constructor<?> constructor = modClass.getConstructors()[0];
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? container.getEventBus() : type == Dist.class ? DIST : container).toArray());
        }
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            // With an empty modid, a MOD-bus subscriber makes container look up "" and throw,
            // where FML uses the mod that holds the class.
            if (annotation == null || !Arrays.asList(annotation.value()).contains(DIST)
                || !annotation.modid().isEmpty() && !ModList.get().isLoaded(annotation.modid())) continue;
            (annotation.bus() == EventBusSubscriber.Bus.GAME ? NeoForge.EVENT_BUS : container(annotation.modid()).getEventBus()).register(subscriber);
        }
        List<IEventBus> buses = mods.stream().map(ModContainer::getEventBus).filter(bus -> bus != null).toList();
        for (Registry<?> registry : BuiltInRegistries.registries()) buses.forEach(bus -> bus.post(new RegisterEvent(registry.key())));
        buses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        buses.forEach(bus -> bus.post(new RegisterColorHandlersEvent.Item(Minecraft.getInstance().getItemColors())));
    }

    private static ModContainer container(String modId) { return ModList.get().getModContainerById(modId).orElseThrow(); }

    public static Game start(Path gameDir) throws Exception {
        load();
        for (ModContainer mod : ModList.get().getSortedMods()) {
            // Every config is read from the config folder at start; NeoForge reads server configs
            // from the world's serverconfig folder when a world loads.
            for (ModConfig config : mod.getConfigs()) config.load(gameDir.resolve("config"));
        }
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"), new ResourceManager(roots));
        server.start();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(server.overworld());
        minecraft.player = new LocalPlayer(minecraft.level, player);
        player.connection.client = payload -> PacketDistributor.handle(payload, minecraft.player);
        server.getPlayerList().placeNewPlayer(player);
        return new Game(server, player);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    public void runCommand(String command) { server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command); }

    public void stop() throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
        minecraft.setScreen(null);
        minecraft.player = null;
        minecraft.level = null;
        server.stopServer();
    }

    public static void main(String[] args) throws Exception {
        Game game = start(Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath());
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader input = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = input.readLine(); line != null; line = input.readLine()) lines.add(line.strip());
            } catch (Exception ignored) {
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        for (String line = lines.poll(50, TimeUnit.MILLISECONDS); !"stop".equals(line); line = lines.poll(50, TimeUnit.MILLISECONDS)) {
            // The server ticks only when no console line arrives within 50 ms, so a burst of
            // commands holds ticking back, unlike the real server's steady 20 ticks per second.
            if (line == null) game.tick(1);
            else if (!line.isEmpty()) game.runCommand(line);
        }
        game.stop();
    }
}

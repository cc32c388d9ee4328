/*
 * Runs the server side of the progression. When the overworld loads it reads the stages from the
 * config and rebuilds Locks from the saved ProgressionData. It then unlocks stages in four ways:
 * by in-game day during a once-per-second tick check, by relics, by item offerings, or by
 * gamemaster commands. Every lock change goes through setUnlocked, which saves the state, rebuilds
 * Locks and sends a SyncProgress payload to every player, and announce then shows a title to
 * everyone. The static stages list and Locks are shared state: they are filled on overworld load
 * and emptied when the server stops. The final ritual is saved once in ProgressionData and is
 * accepted only when no stage is locked.
 */
package com.mibeza;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Le cœur d'Éveil côté serveur. Il lit les paliers de la config, débloque les mods
 * (par les jours, les reliques, les offrandes ou les commandes) et expédie l'état aux clients.
 */
@EventBusSubscriber(modid = "mibeza")
public final class Progression {
    /**
     * One in-game day is 24000 ticks, so currentDay turns a day time of 50000 into day 2.
     */
    private static final long TICKS_PER_DAY = 24000L;
    /** Les paliers configurés, du plus tôt au plus tard. */
    private static List<Stage> stages = List.of();

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private Progression() {}

    // ===== Cycle de vie =====

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // Au chargement de l'overworld : relit la config et reconstruit les verrous.
        if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD) {
            // Other dimensions and client levels return here, so the config is read and the locks
            // rebuilt only once, from the overworld, which is where ProgressionData is stored.
            return;
        }
        // stages must be assigned before refreshLocks, because refreshLocks builds the locks by
        // iterating this list.
        stages = Stage.fromConfig();
        refreshLocks(level);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Réinitialise l'état pour le prochain serveur.
        stages = List.of();
        // Static fields outlive a server within the same process, so both the list and the locks
        // are emptied so that a later world does not inherit them.
        Locks.clear();
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Le joueur qui se connecte reçoit tout de suite la progression et les offrandes.
        PacketDistributor.sendToPlayer(player, progressPayload(player.server));
        PacketDistributor.sendToPlayer(player, new Network.SyncOfferings(Offerings.server()));
        // Runs after both syncs, so the client already knows the stages when the codex arrives.
        giveCodexOnce(player);
    }

    /**
     * Le premier codex, distribué une seule fois par joueur quand des paliers sont configurés.
     * Jeté au sol si l'inventaire est plein.
     */
    private static void giveCodexOnce(ServerPlayer player) {
        // When the key is absent, getCompound returns a new empty tag that is not attached to the
        // player data.
        CompoundTag persisted = player.getPersistentData()
            .getCompound("PlayerPersisted");
        // While no stages are configured the flag stays unset, so the codex is still handed out on
        // a later login once stages exist.
        if (stages.isEmpty() || persisted.getBoolean("mibeza_codex_given")) {
            return;
        }
        persisted.putBoolean("mibeza_codex_given", true);
        // The tag is written back because a freshly created tag would otherwise be lost, and the
        // flag with it.
        player.getPersistentData().put("PlayerPersisted", persisted);
        ItemStack codex = new ItemStack(ModContent.CODEX.get());
        if (!player.getInventory().add(codex)) {
            player.drop(codex, false);
        }
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Offerings are reloaded together with the datapacks.
        event.addListener(new Offerings.Loader());
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // Après un rechargement (aucun joueur précis), tous les clients reçoivent les nouvelles offrandes.
        if (event.getPlayer() == null) {
            // A sync for one joining player is skipped here, since onPlayerLoggedIn already sends
            // the same payload.
            PacketDistributor.sendToAllPlayers(new Network.SyncOfferings(Offerings.server()));
        }
    }

    /**
     * Builds the client snapshot. Days and addons are keyed by parent mod id, and days keeps the
     * stage order, which runs from the earliest day to the latest. unlocked lists the configured
     * parents that Locks no longer holds, and finalBy stays empty until the final ritual is done.
     */
    private static Network.SyncProgress progressPayload(MinecraftServer server) {
        var days = new LinkedHashMap<String, Integer>();
        var addons = new HashMap<String, List<String>>();
        for (Stage stage : stages) {
            days.put(stage.modId(), stage.day());
            addons.put(stage.modId(), stage.addons());
        }
        // Reads Locks rather than the saved data, so it must run after refreshLocks; setUnlocked
        // keeps that order.
        var unlocked = stages.stream().map(Stage::modId).filter(id -> !Locks.isLocked(id)).toList();
        String finalBy = ProgressionData.get(server.overworld()).finalBy();
        return new Network.SyncProgress(days, addons, unlocked, Config.UNLOCK_BY_DAYS.getAsBoolean(), finalBy);
    }

    // ===== Déblocage automatique =====

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Checks once every 20 game ticks, and only on the overworld. It does nothing when no mod
        // is locked or when unlocking by days is turned off in the config.
        if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD
            || level.getGameTime() % 20L != 0L || Locks.all().isEmpty()
            || !Config.UNLOCK_BY_DAYS.getAsBoolean()) {
            return;
        }
        // With a day time of 72000, day is 3, so every still-locked stage whose day is 3 or less
        // unlocks in this pass.
        long day = currentDay(level);
        for (Stage stage : stages) {
            // Several stages can unlock in the same pass. Each gets its own save, broadcast and
            // title, and isLocked reads the Locks that the previous setUnlocked rebuilt.
            if (day >= stage.day() && Locks.isLocked(stage.modId())) {
                setUnlocked(level.getServer(), stage.modId(), true);
                announce(level.getServer(), stage.modId(), null);
            }
        }
    }

    // ===== Reliques =====

    /** Consomme une relique pour débloquer le mod qu'elle cible. */
    static void useRelic(ServerPlayer player, ItemStack relic) {
        // A relic with no target component, or one aimed at a mod that is not a configured stage,
        // is shown as inert and is not consumed.
        String modId = relic.get(ModContent.TARGET_MOD.get());
        if (modId == null || stages.stream().noneMatch(s -> s.modId().equals(modId))) {
            player.displayClientMessage(
                Component.translatable("mibeza.relic.inert").withStyle(ChatFormatting.GRAY), true);
            return;
        }
        // The relic is consumed before the lock state is checked, so a relic for a mod that is
        // already unlocked is spent for 30 experience points.
        relic.consume(1, player);
        // Une relique dont le mod est déjà débloqué rapporte un peu d'XP.
        if (!Locks.isLocked(modId)) {
            player.giveExperiencePoints(30);
            player.displayClientMessage(
                Component.translatable("mibeza.relic.already_unlocked", Locks.modName(modId))
                    .withStyle(ChatFormatting.GRAY), true);
            return;
        }
        setUnlocked(player.server, modId, true);
        // Passing the player credits them by name in the subtitle.
        announce(player.server, modId, player);
    }

    /**
     * Offrande pour un palier ou pour le rituel final ("{@code mibeza_final}"). Les items ne
     * sont retirés que si l'offrande est complète.
     */
    static void offer(ServerPlayer player, String offeringModId) {
        if (offeringModId.equals(Offerings.FINAL)) {
            offerFinal(player);
            return;
        }
        // Palier déjà débloqué ou inconnu : rien n'est prélevé.
        if (!Locks.lockedStages().contains(offeringModId)) {
            return;
        }
        if (takeOffering(player, Offerings.forServer(offeringModId))) {
            setUnlocked(player.server, offeringModId, true);
            announce(player.server, offeringModId, player);
        }
    }

    /** Rituel final : accompli une seule fois, quand tous les paliers sont débloqués. */
    private static void offerFinal(ServerPlayer player) {
        ProgressionData data = ProgressionData.get(player.server.overworld());
        // Rituel final déjà accompli : plus rien à prélever.
        if (!data.finalBy().isEmpty()) {
            return;
        }
        // Sans paliers, ou avec des paliers encore verrouillés, l'offrande n'est pas prélevée.
        if (stages.isEmpty() || !Locks.lockedStages().isEmpty()) {
            player.displayClientMessage(
                Component.translatable("mibeza.final.not_ready").withStyle(ChatFormatting.RED), true);
            return;
        }
        if (takeOffering(player, Offerings.forServer(Offerings.FINAL))) {
            // finalBy is set before the payload is built so that the payload carries the name;
            // setUnlocked is not involved, so the payload is sent here.
            data.setFinalBy(player.getGameProfile().getName());
            PacketDistributor.sendToAllPlayers(progressPayload(player.server));
            Mibeza.LOGGER.info("Grand Éveil accompli par {}", player.getGameProfile().getName());
            celebrate(player);
        }
    }

    /**
     * Vérifie que l'offrande est entièrement présente puis la prélève (dans l'inventaire et la
     * grille d'artisanat). Ne prélève rien tant que l'offrande est incomplète. Sans requis,
     * l'offrande est refusée. Le mode créatif satisfait l'offrande sans rien retirer.
     */
    private static boolean takeOffering(ServerPlayer player, List<Offerings.Cost> costs) {
        // An empty cost list refuses the offering rather than granting it for free.
        if (costs.isEmpty()) {
            return false;
        }
        // In creative mode the costs are not even counted.
        if (player.isCreative()) {
            return true;
        }
        // Every cost is checked before anything is removed, so an incomplete offering takes
        // nothing. Only the first shortfall is reported: a cost of 8 with 5 held shows 3 missing.
        for (Offerings.Cost cost : costs) {
            int missing = cost.count() - player.getInventory().countItem(cost.item());
            if (missing > 0) {
                player.displayClientMessage(
                    Component.translatable("mibeza.offer.missing", missing, cost.item().getDescription())
                        .withStyle(ChatFormatting.RED), true);
                return false;
            }
        }
        for (Offerings.Cost cost : costs) {
            // A positive count removes up to that many matching items.
            player.getInventory().clearOrCountMatchingItems(
                s -> s.is(cost.item()), cost.count(), player.inventoryMenu.getCraftSlots());
        }
        return true;
    }

    /** Célébration du rituel final : titre doré, fanfare et feux d'artifice pour chaque joueur
     *  en ligne, puis don d'une Étoile d'Éveil à l'auteur du geste. */
    private static void celebrate(ServerPlayer achiever) {
        Component title = Component.translatable("mibeza.final.title")
            .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        Component subtitle = Component.translatable("mibeza.final.subtitle", achiever.getDisplayName())
            .withStyle(ChatFormatting.YELLOW);

        // Fusée à grosse boule dorée, fondu blanc, avec traînée et scintillement.
        ItemStack starburst = new ItemStack(Items.FIREWORK_ROCKET);
        // Flight duration 1; the explosion uses two gold colours, fades to white, and has a trail
        // and a twinkle.
        starburst.set(DataComponents.FIREWORKS, new Fireworks(1, List.of(new FireworkExplosion(
            FireworkExplosion.Shape.LARGE_BALL,
            IntList.of(0xFFC940, 0xFFE38A), IntList.of(0xFFFFFF), true, true))));

        for (ServerPlayer player : achiever.server.getPlayerList().getPlayers()) {
            // Fade-in of 20 ticks, 120 ticks on screen and a fade-out of 40. Timing and subtitle
            // go out before the title so that the title appears with both.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(20, 120, 40));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.MASTER, 1f, 0.8f);
            player.playNotifySound(SoundEvents.END_PORTAL_SPAWN, SoundSource.MASTER, 0.6f, 1.2f);

            // Une couronne de six fusées autour de chaque joueur.
            for (int i = 0; i < 6; i++) {
                // Steps of π/3 give six rockets 60° apart on a circle of radius 4. For i = 1 the
                // rocket sits at x+2, z+3.46, one block above the player's feet.
                double angle = i * Math.PI / 3.0;
                player.level().addFreshEntity(new FireworkRocketEntity(player.level(),
                    player.getX() + Math.cos(angle) * 4, player.getY() + 1,
                    player.getZ() + Math.sin(angle) * 4, starburst.copy()));
            }
        }

        // Only the achiever receives the star, after every online player has had the celebration.
        ItemStack star = new ItemStack(ModContent.AWAKENING_STAR.get());
        if (!achiever.getInventory().add(star)) {
            achiever.drop(star, false);
        }
    }

    // ===== Cœur du déblocage =====

    private static long currentDay(ServerLevel level) {
        // Days count from 0: day times 0 to 23999 are day 0, so a stage set to day 0 unlocks at
        // the first check.
        return level.getDayTime() / TICKS_PER_DAY;
    }

    /** Reconstruit les verrous depuis l'état sauvegardé. */
    private static void refreshLocks(ServerLevel overworld) {
        // Each stage not saved as unlocked puts its parent into lockedStages, and its parent plus
        // addons into modDays with the stage's day. Saved ids that no longer match a stage are
        // ignored. A mod listed in two locked stages keeps the day of the stage handled last.
        ProgressionData data = ProgressionData.get(overworld);
        var modDays = new LinkedHashMap<String, Integer>();
        var lockedStages = new HashSet<String>();
        for (Stage stage : stages) {
            if (!data.isUnlocked(stage.modId())) {
                lockedStages.add(stage.modId());
                stage.allMods().forEach(mod -> modDays.put(mod, stage.day()));
            }
        }
        Locks.set(modDays, lockedStages);
    }

    /**
     * Saves, then rebuilds Locks, then broadcasts. The payload reads Locks, so this order matters.
     * Passing false re-locks the stage for the lock command.
     */
    private static void setUnlocked(MinecraftServer server, String modId, boolean value) {
        ProgressionData.get(server.overworld()).setUnlocked(modId, value);
        refreshLocks(server.overworld());
        PacketDistributor.sendToAllPlayers(progressPayload(server));
        Mibeza.LOGGER.info("Mod {} {}", modId, value ? "débloqué" : "verrouillé");
    }

    private static void announce(MinecraftServer server, String modId, ServerPlayer unlockedBy) {
        Component title = Component.translatable("mibeza.unlock.title")
            .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        // A null unlockedBy, as for day or command unlocks, shows only the mod name; otherwise the
        // player is named.
        Component subtitle = (unlockedBy == null
            ? Component.literal(Locks.modName(modId))
            : Component.translatable("mibeza.unlock.by", Locks.modName(modId), unlockedBy.getDisplayName()))
            .withStyle(ChatFormatting.YELLOW);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Shorter timing than the final ritual: 10, 70 and 30 ticks.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 30));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.MASTER, 1f, 1f);
        }
        PacketDistributor.sendToAllPlayers(new Network.ModUnlocked(modId));
    }

    // ===== Commandes (/mibeza status | unlock <mod> | lock <mod>) =====

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Requires gamemaster permission. unlock suggests the locked parents and lock suggests the
        // unlocked ones; the argument is a single word.
        event.getDispatcher().register(Commands.literal("mibeza")
            .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
            .then(Commands.literal("status").executes(Progression::status))
            .then(Commands.literal("unlock").then(Commands.argument("mod", StringArgumentType.word())
                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(Locks.lockedStages(), builder))
                .executes(ctx -> toggle(ctx, true))))
            .then(Commands.literal("lock").then(Commands.argument("mod", StringArgumentType.word())
                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                    stages.stream().map(Stage::modId).filter(id -> !Locks.isLocked(id)), builder))
                .executes(ctx -> toggle(ctx, false)))));
    }

    /**
     * Returns 0 when no stage is configured, otherwise the number of stages listed.
     */
    private static int status(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        if (stages.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("mibeza.command.status.empty"), false);
            return 0;
        }
        long day = currentDay(source.getServer().overworld());
        source.sendSuccess(() -> Component.translatable("mibeza.command.status.header", day)
            .withStyle(ChatFormatting.GOLD), false);
        for (Stage stage : stages) {
            // Copied into a local so the message lambda captures a fixed value.
            boolean locked = Locks.isLocked(stage.modId());
            source.sendSuccess(() -> Component.translatable(
                locked ? "mibeza.command.status.locked" : "mibeza.command.status.unlocked",
                Locks.modName(stage.modId()), stage.day())
                .withStyle(locked ? ChatFormatting.RED : ChatFormatting.GREEN), false);
        }
        return stages.size();
    }

    private static int toggle(CommandContext<CommandSourceStack> ctx, boolean unlock) {
        CommandSourceStack source = ctx.getSource();
        String modId = StringArgumentType.getString(ctx, "mod");
        // Only configured parent ids are accepted; an addon id is reported as unknown.
        if (stages.stream().noneMatch(s -> s.modId().equals(modId))) {
            source.sendFailure(Component.translatable("mibeza.command.unknown", modId));
            return 0;
        }
        // Unlocking requires a locked stage and locking requires an unlocked one. Running unlock
        // on an unlocked mod gives false != true, which is a failure.
        if (Locks.isLocked(modId) != unlock) {
            source.sendFailure(Component.translatable(
                unlock ? "mibeza.command.already_unlocked" : "mibeza.command.already_locked",
                Locks.modName(modId)));
            return 0;
        }
        setUnlocked(source.getServer(), modId, unlock);
        // Locking by command shows no title, and unlocking by command names no player.
        if (unlock) {
            announce(source.getServer(), modId, null);
        }
        source.sendSuccess(() -> Component.translatable(
            unlock ? "mibeza.command.unlocked" : "mibeza.command.locked", Locks.modName(modId)), true);
        return 1;
    }
}

/*
 * Subscribes to NeoForge game events and cancels any interaction involving an item, block or
 * entity whose mod Locks reports as locked. In Locks, a non-null unlock day means locked. Creative
 * and spectator players skip every check. Several handlers call warn, which shows the player the
 * locked mod's name and its unlock day. Every 10 ticks on the server, the player tick also empties
 * locked craft results and takes off locked armour.
 */
package com.mibeza;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Empêche d'utiliser quoi que ce soit d'un mod verrouillé.
 */
@EventBusSubscriber(modid = Mibeza.MODID)
public final class LockEvents {
    private LockEvents() {}

    /**
     * Worn armour slots checked on each periodic player tick.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /** Les joueurs créatifs et spectateurs ne sont jamais verrouillés. */
    private static boolean bypasses(Player player) {
        return player.isCreative() || player.isSpectator();
    }

    /**
     * Checks the held item first and falls back to the block only when the item is not locked. A
     * null block means only the item counts. Returns the unlock day of the matching mod, or null
     * when neither is locked.
     */
    private static Integer lockedDay(ItemStack stack, Block block) {
        Integer day = Locks.unlockDay(stack);
        return day != null ? day : block == null ? null : Locks.unlockDay(block);
    }

    /** Message contextuel : quel mod, et le jour de son déblocage. */
    private static void warn(Player player, ItemStack stack, Block block) {
        // Messages can only go to a server-side player, so a client-side call does nothing.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // If the item is locked, the message names the item's mod; otherwise it names the block's
        // mod. A caller whose item is not locked must therefore pass a non-null block.
        String modId = Locks.unlockDay(stack) != null
                ? BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace()
                : BuiltInRegistries.BLOCK.getKey(block).getNamespace();
        // The true flag shows the text above the hotbar instead of in chat. The day comes from the
        // same map that makes the mod locked.
        serverPlayer.displayClientMessage(Component.translatable("mibeza.locked.message",
                Locks.modName(modId), Locks.all().get(modId)).withStyle(ChatFormatting.RED), true);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Block clicked = event.getLevel().getBlockState(event.getPos()).getBlock();
        // The click is blocked when either the held item or the clicked block belongs to a locked
        // mod.
        if (bypasses(player) || lockedDay(event.getItemStack(), clicked) == null) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        warn(player, event.getItemStack(), clicked);
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (bypasses(event.getEntity()) || Locks.unlockDay(event.getItemStack()) == null) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        warn(event.getEntity(), event.getItemStack(), null);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // The interaction is blocked if the target's entity type or the held item is locked; this
        // handler sends no warning.
        boolean lockedTarget = Locks.unlockDay(event.getTarget().getType()) != null;
        if (bypasses(event.getEntity()) || !(lockedTarget || Locks.unlockDay(event.getItemStack()) != null)) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        Block block = event.getLevel().getBlockState(event.getPos()).getBlock();
        // Left clicks are cancelled without setting an interaction result.
        if (bypasses(player) || lockedDay(event.getItemStack(), block) == null) return;
        event.setCanceled(true);
        warn(player, event.getItemStack(), block);
    }

    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (bypasses(player)) return;
        // l'outil verrouillé ne casse rien, le bloc verrouillé ne se casse pas
        if (lockedDay(player.getMainHandItem(), event.getState().getBlock()) != null) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlaceBlock(BlockEvent.EntityPlaceEvent event) {
        // Only placements by players are checked, and only the placed block matters, not the held
        // item.
        if (!(event.getEntity() instanceof Player player) || bypasses(player)) return;
        if (Locks.unlockDay(event.getPlacedBlock().getBlock()) != null) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (bypasses(player) || Locks.unlockDay(player.getMainHandItem()) == null) return;
        event.setCanceled(true);
        warn(player, player.getMainHandItem(), null);
    }

    @SubscribeEvent
    public static void onPickup(ItemEntityPickupEvent.Pre event) {
        if (bypasses(event.getPlayer())) return;
        if (Locks.unlockDay(event.getItemEntity().getItem()) != null) {
            // FALSE refuses the pickup, so the item entity stays on the ground.
            event.setCanPickup(TriState.FALSE);
        }
    }

    /** Les entités verrouillées nouvellement créées n'entrent pas dans le niveau. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Runs only on the server and only for new spawns: locked entities loaded from a saved
        // world still enter it.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;
        // Players are never kept out, even if their entity type maps to a locked namespace.
        if (event.getEntity() instanceof Player) return;
        if (Locks.unlockDay(event.getEntity().getType()) != null) {
            event.setCanceled(true);
        }
    }

    /**
     * Toutes les 10 ticks : vide les résultats de craft verrouillés et retire les armures verrouillées,
     * rangées dans l'inventaire si la place le permet, sinon lâchées par terre.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs every 10th tick of the player's age and stops early when no mod is locked at all.
        if (player.level().isClientSide()
                || player.tickCount % 10 != 0
                || bypasses(player)
                || Locks.all().isEmpty()) return;

        // Le résultat d'un craft jamais ramassé disparaît sans rien donner.
        for (Slot slot : player.containerMenu.slots) {
            // Only result slots of the open menu are cleared; a locked item already in another
            // slot is left alone.
            if (slot instanceof ResultSlot && Locks.unlockDay(slot.getItem()) != null) {
                slot.set(ItemStack.EMPTY);
            }
        }
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack worn = player.getItemBySlot(slot);
            if (Locks.unlockDay(worn) != null) {
                player.setItemSlot(slot, ItemStack.EMPTY);
                // avant le rangement, qui peut vider la pile
                warn(player, worn, null);
                // add returns false when the stack does not fit entirely, and whatever is left of
                // it is then dropped at the player's feet.
                if (!player.getInventory().add(worn)) player.drop(worn, false);
            }
        }
    }
}

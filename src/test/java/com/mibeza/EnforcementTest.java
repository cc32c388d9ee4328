/*
 * Posts NeoForge events directly and checks which ones the mod cancels while alphamod is locked.
 * That covers using, breaking or placing its blocks, interacting with its entities, and acting
 * with or picking up its items, with an action-bar line naming the day. It also checks that new
 * locked entities are kept out while loaded ones and players stay, and that a sweep every ten
 * ticks takes back locked craft results and armor. Creative players may keep using locked items
 * and armor, and spectators may click locked blocks.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeza.testmods.AlphaMod;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class EnforcementTest extends GameTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private <E extends Event & ICancellableEvent> boolean canceled(E event) {
        // Returns whether any listener cancelled the event; post hands back the same event it was
        // given.
        return NeoForge.EVENT_BUS.post(event).isCanceled();
    }

    private Level level() {
        return game.server.overworld();
    }

    @Test
    void lockedBlocksItemsAndEntitiesCannotBeUsed() throws Exception {
        start("lockedMods = [\"alphamod@4\"]");
        // Flag 3 both updates neighbours and sends the change to clients.
        level().setBlock(POS, AlphaMod.ORE.get().defaultBlockState(), 3);
        PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS);
        assertTrue(canceled(click));
        // Besides cancelling, the handler sets the click's result to FAIL.
        assertEquals(InteractionResult.FAIL, click.getCancellationResult());
        assertEquals("Alpha Mod is locked until day 4", actionBar());
        assertTrue(canceled(new PlayerInteractEvent.LeftClickBlock(player, POS)));
        assertTrue(canceled(new BlockEvent.BreakEvent(level(), POS, AlphaMod.ORE.get().defaultBlockState(), player)));
        assertTrue(canceled(new BlockEvent.EntityPlaceEvent(level(), POS, AlphaMod.ORE.get().defaultBlockState(), player)));
        // A placement with no entity behind it goes through, so only placements by an entity are
        // blocked.
        assertFalse(canceled(new BlockEvent.EntityPlaceEvent(level(), POS, AlphaMod.ORE.get().defaultBlockState(), null)));
        Entity golem = new Entity(AlphaMod.GOLEM.get(), level());
        assertTrue(canceled(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, golem)));
        // With an empty hand, using an item and breaking stone are allowed, because the locked
        // thing must be either the target or what is held.
        assertFalse(canceled(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertFalse(canceled(new BlockEvent.BreakEvent(level(), POS, Blocks.STONE.defaultBlockState(), player)));

        // Holding a locked item makes even actions on vanilla blocks, and attacks, fail.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(AlphaMod.GEM));
        assertTrue(canceled(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertTrue(canceled(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS.offset(0, 1, 0))));
        assertTrue(canceled(new BlockEvent.BreakEvent(level(), POS, Blocks.STONE.defaultBlockState(), player)));
        assertTrue(canceled(new AttackEntityEvent(player, golem)));
        // Pickup is not cancelled but refused by setting canPickup to FALSE.
        ItemEntityPickupEvent.Pre pickup = new ItemEntityPickupEvent.Pre(player, new ItemEntity(level(), 0, 64, 0, new ItemStack(AlphaMod.GEM)));
        NeoForge.EVENT_BUS.post(pickup);
        assertEquals(TriState.FALSE, pickup.canPickup());

        player.setGameMode(GameType.CREATIVE);
        assertFalse(canceled(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
        player.setGameMode(GameType.SPECTATOR);
        assertFalse(canceled(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS)));
    }

    @Test
    void newLockedEntitiesAreRefusedButSavedOnesAndPlayersStay() throws Exception {
        start("lockedMods = [\"alphamod@4\"]");
        // A freshly spawned locked entity is refused, while a join flagged as loaded from disk is
        // not cancelled.
        assertFalse(level().addFreshEntity(new Entity(AlphaMod.GOLEM.get(), level())));
        assertFalse(canceled(new EntityJoinLevelEvent(new Entity(AlphaMod.GOLEM.get(), level()), level(), true)));
        assertTrue(level().getEntities().contains(player));
        command("mibeza unlock alphamod", 4);
        // Once alphamod is unlocked, the same spawn succeeds.
        assertTrue(level().addFreshEntity(new Entity(AlphaMod.GOLEM.get(), level())));
    }

    @Test
    void everyTenTicksLockedCraftResultsAndArmorAreTakenBack() throws Exception {
        start("lockedMods = [\"mibeza\"]");
        // Slot 0 of the inventory menu is the crafting result slot.
        player.inventoryMenu.slots.get(0).set(new ItemStack(ModContent.SOLARITE_INGOT));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModContent.SOLARITE_HELMET));
        // Ten ticks give the sweep one run: the result slot and helmet are cleared, and the helmet
        // goes back into the inventory.
        game.tick(10);
        assertTrue(player.inventoryMenu.slots.get(0).getItem().isEmpty());
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertEquals(1, player.getInventory().countItem(ModContent.SOLARITE_HELMET.get()));
        assertEquals("Mibeza is locked until day 5", actionBar());

        // With every main slot holding 64 gems there is no room, so the removed boots drop into
        // the world as an item entity.
        Collections.fill(player.getInventory().items, new ItemStack(AlphaMod.GEM, 64));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModContent.SOLARITE_BOOTS));
        game.tick(10);
        assertTrue(player.getItemBySlot(EquipmentSlot.FEET).isEmpty());
        assertTrue(level().getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(ModContent.SOLARITE_BOOTS.get())));
        // In creative mode the sweep leaves worn locked armor in place.
        player.setGameMode(GameType.CREATIVE);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModContent.SOLARITE_HELMET));
        game.tick(10);
        assertFalse(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
    }
}

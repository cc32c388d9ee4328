/*
 * Checks the client half of the mod: the synced stages and addons, which the client mirror and
 * Locks keep until a LoggingOut event clears them, the lock line in tooltips, relic tints, unlock
 * toasts and the config screen. Each test boots its own game through start with the config lines
 * it needs. It then reads either client state or the draw calls that GuiGraphics records in drawn.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeza.client.ClientProgress;
import com.mibeza.testmods.AlphaMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
    private final Minecraft minecraft = Minecraft.getInstance();

    @Test
    void theClientMirrorsTheSyncedProgressUntilLoggingOut() throws Exception {
        start("lockedMods = [\"alphamod+alphaaddon@3\", \"mibeza@4\"]");
        assertEquals(Map.of("alphamod", 3, "mibeza", 4), ClientProgress.stages());
        assertEquals(List.of("alphaaddon"), ClientProgress.addons("alphamod"));
        // Locks.all spreads a stage's day to its addons, so two configured stages give three
        // entries, with alphaaddon taking alphamod's day 3.
        assertEquals(Map.of("alphamod", 3, "alphaaddon", 3, "mibeza", 4), Locks.all());
        // Posting the event directly acts as a logout; afterwards stages, client offerings and
        // locks must all be empty.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
        assertEquals(Map.of(), ClientProgress.stages());
        assertEquals(List.of(), Offerings.forClient("mibeza"));
        assertEquals(Map.of(), Locks.all());
    }

    /**
     * Collects the tooltip as plain strings; item names come back as translation keys, as the
     * expected values show.
     */
    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, minecraft.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void lockedItemsSayUntilWhichDayRightUnderTheirName() throws Exception {
        start("lockedMods = [\"alphamod@3\"]");
        assertEquals(List.of("item.alphamod.gem", "Locked until day 3"), tooltip(new ItemStack(AlphaMod.GEM)));
        assertEquals(List.of("item.minecraft.diamond"), tooltip(new ItemStack(Items.DIAMOND)));
        List<Component> lines = new ArrayList<>(List.of(Component.literal("Gem"), Component.literal("Shiny")));
        // On a hand-built list the handler inserts the lock line at index 1, right below the name
        // and ahead of the existing Shiny line.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(AlphaMod.GEM), minecraft.player, lines, TooltipFlag.NORMAL, Item.TooltipContext.EMPTY));
        assertEquals("Locked until day 3", lines.get(1).getString());
    }

    @Test
    void relicsAreTintedByTheirTargetOnLayerZero() throws Exception {
        start();
        // The layer 0 colour depends on the relic's target: it has full alpha, differs between
        // alphamod and betamod, and is a fixed 0xFF8A8494 for a relic with no target, while layer
        // 1 stays untinted white.
        int alpha = minecraft.getItemColors().getColor(StrangeRelicItem.forMod("alphamod"), 0);
        assertEquals(0xFF000000, alpha & 0xFF000000);
        assertNotEquals(alpha, minecraft.getItemColors().getColor(StrangeRelicItem.forMod("betamod"), 0));
        assertEquals(0xFF8A8494, minecraft.getItemColors().getColor(new ItemStack(ModContent.STRANGE_RELIC), 0));
        assertEquals(0xFFFFFFFF, minecraft.getItemColors().getColor(StrangeRelicItem.forMod("alphamod"), 1));
    }

    private List<String> renderToasts(long after) {
        // Renders the toasts at a clock pushed ahead by after milliseconds and returns the
        // recorded draw calls, so later toast states can be checked without waiting.
        GuiGraphics graphics = new GuiGraphics(minecraft);
        minecraft.getToasts().render(graphics, Util.getMillis() + after);
        return graphics.drawn;
    }

    @Test
    void anUnlockShowsAToastWithTheModsNameAndFirstItem() throws Exception {
        start("lockedMods = [\"alphamod@3\", \"betamod@3\"]");
        ToastComponent toasts = minecraft.getToasts();
        // Clearing leftover toasts ensures the drawn lines come from the unlock below.
        toasts.visible.clear();
        command("mibeza unlock alphamod", 4);
        List<String> drawn = renderToasts(7000);
        assertTrue(drawn.stream().anyMatch(line -> line.startsWith("text \"Mod awakened\"")), drawn::toString);
        assertTrue(drawn.stream().anyMatch(line -> line.startsWith("text \"Alpha Mod\"")));
        assertTrue(drawn.stream().anyMatch(line -> line.startsWith("item alphamod:gem")));
        // By this later render the alphamod toast has finished and left the visible list.
        renderToasts(8100);
        assertEquals(List.of(), toasts.visible);
        // A display time of 2 keeps the betamod toast showing even at the 15000 ms render, and it
        // is the only toast left.
        minecraft.notificationDisplayTime = 2;
        command("mibeza unlock betamod", 4);
        assertTrue(renderToasts(15000).stream().anyMatch(line -> line.startsWith("item minecraft:nether_star")));
        assertEquals(1, toasts.visible.size());
        // The client instance outlives this test, so the default display time is restored and the
        // toast list emptied.
        minecraft.notificationDisplayTime = 1;
        toasts.visible.clear();
    }

    @Test
    void theConfigScreenShowsTheModsConfigValues() throws Exception {
        start("daysBetweenUnlocks = 6");
        ModContainer mibeza = ModList.get().getModContainerById("mibeza").orElseThrow();
        Screen screen = mibeza.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mibeza, null);
        minecraft.setScreen(screen);
        GuiGraphics graphics = new GuiGraphics(minecraft);
        screen.render(graphics, 0, 0, 0);
        // The screen draws each config value as name: value, here daysBetweenUnlocks: 6 from the
        // written config.
        assertTrue(graphics.drawn.stream().anyMatch(line -> line.startsWith("text \"daysBetweenUnlocks: 6\"")), graphics.drawn::toString);
    }
}

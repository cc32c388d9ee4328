/*
 * Drives the Codex screen as a player would: it opens the screen through the Codex item, renders
 * into a recording GuiGraphics and clicks at points given in parchment coordinates. The tests
 * cover the stage list and its detail page, paying an offering with the page's button, the final
 * ritual page, and paging once the list passes nine entries.
 */
package com.mibeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeza.client.ClientProgress;
import com.mibeza.client.CodexScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** The Codex laid out on the stand-in's 480x270 window: the parchment is scaled by 1.08 from (34.8, 10.8). */
class CodexTest extends GameTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    /**
     * Holds the graphics of the latest render; each render replaces it.
     */
    private GuiGraphics graphics;

    private void open() {
        // minecraft.level is the client level, so use takes its client branch and opens the
        // screen.
        ModContent.CODEX.get().use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND);
        assertInstanceOf(CodexScreen.class, minecraft.screen);
    }

    private List<String> render() {
        graphics = new GuiGraphics(minecraft);
        minecraft.screen.render(graphics, 0, 0, 0);
        // Any texture the screen draws that cannot be found fails the test here.
        assertEquals(List.of(), graphics.missingTextures);
        return graphics.drawn;
    }

    private boolean shows(String start) {
        return render().stream().anyMatch(line -> line.startsWith(start));
    }

    private void click(double x, double y) {
        // Converts parchment coordinates to window ones; for (99, 82), x = 34.8 + 99 × 1.08 =
        // 141.72 and y = 10.8 + 82 × 1.08 = 99.36.
        minecraft.screen.mouseClicked(34.8 + x * 1.08, 10.8 + y * 1.08, 0);
    }

    @Test
    void theCodexShowsTheStagesAndAwakensOneForItsOffering() throws Exception {
        start("lockedMods = [\"alphamod+alphaaddon@3\", \"mibeza@4\"]");
        open();
        List<String> drawn = render();
        // Names too wide for a list cell are cut with an ellipsis; alphamod has no offering, so
        // its page says nothing can wake it.
        for (String text : List.of("Codex", "0 / 2 mods awakened", "Alpha…", "Mibeza", "The Fi…", "Alpha Mod", "Version 2.3.0 - 2 items",
                "Asleep until day 3 (day 0)", "Includes Alpha Addon", "A test mod with an item,", "No offering can wake this")) {
            assertTrue(drawn.stream().anyMatch(line -> line.startsWith("text \"" + text + "\"")), text + " in " + drawn);
        }
        assertEquals(3, drawn.stream().filter(line -> line.startsWith("blit mibeza:textures/gui/codex_lock.png")).count());
        assertTrue(drawn.stream().anyMatch(line -> line.startsWith("blit mibeza:codex_logo/alphamod")));
        assertTrue(((DynamicTexture) minecraft.getTextureManager().textures.get(ResourceLocation.parse("mibeza:codex_logo/alphamod"))).getPixels().blur);

        // This spot is the second list entry, here Mibeza; while its cost is unpaid, the offer
        // button is drawn disabled.
        click(75 + 24, 60 + 22);
        assertTrue(shows("item minecraft:iron_ingot"));
        assertTrue(shows("blit mibeza:textures/gui/codex_button_disabled.png"));
        // With an empty inventory the button click leaves the stage locked; after 2 diamonds and 8
        // iron are added, the same click awakens it.
        click(281, 196);
        assertTrue(Locks.isLocked("mibeza"));
        player.getInventory().add(new ItemStack(Items.DIAMOND, 2));
        player.getInventory().add(new ItemStack(Items.IRON_INGOT, 8));
        click(281, 196);
        assertFalse(Locks.isLocked("mibeza"));
        assertTrue(shows("text \"Awakened items\""));
        assertTrue(shows("blit mibeza:textures/gui/codex_check.png"));
        assertTrue(shows("item mibeza:strange_ore"));
    }

    @Test
    void theFinalPageSendsTheRitualOnceEveryStageIsAwake() throws Exception {
        start();
        player.setGameMode(GameType.CREATIVE);
        open();
        // With only mibeza configured, the second entry is the final page.
        click(75 + 24, 60 + 22);
        assertTrue(shows("text \"The Final Awakening\""));
        command("mibeza unlock mibeza", 4);
        assertTrue(shows("text \"All mods are awake\""));
        // The final page's button sits lower than the offer button, and creative mode lets the
        // ritual go through with an empty inventory.
        click(281, 208);
        assertEquals("Dev", ClientProgress.finalBy());
        assertTrue(shows("text \"Accomplished by Dev\""));
    }

    @Test
    void moreThanNineEntriesTurnPagesByArrowsAndScroll() throws Exception {
        // Nine stages plus the final entry make ten, one more than a page holds, so the list has
        // two pages.
        start("lockedMods = [\"alphamod\", \"alphaaddon\", \"betamod\", \"deltamod\", \"epsilonmod\", \"zetamod\", \"etamod\", \"thetamod\", \"mibeza\"]");
        open();
        assertTrue(shows("text \"1 / 2\""));
        // A negative vertical scroll turns to the next page.
        minecraft.screen.mouseScrolled(0, 0, 0, -1);
        assertTrue(shows("text \"2 / 2\""));
        assertTrue(shows("text \"The Fi…\""));
        click(LEFT_ARROW, 208);
        assertTrue(shows("text \"1 / 2\""));
        click(RIGHT_ARROW, 208);
        assertTrue(shows("text \"2 / 2\""));
    }

    /**
     * Arrow x positions in parchment coordinates; both arrows sit at y 208.
     */
    private static final double LEFT_ARROW = 24 + 42, RIGHT_ARROW = 24 + 108;
}

package com.mibeza.client;

import com.mibeza.Mibeza;
import com.mibeza.Locks;
import com.mibeza.ModContent;
import com.mibeza.Network;
import com.mibeza.Offerings;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.resource.ResourcePackLoader;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * Le Codex : livre ouvert, sur deux pages. A gauche, la grille des mods. A droite,
 * le détail du mod courant, et son offrande.
 */
public class CodexScreen extends Screen {

    /** Les textures sont peintes à six fois la résolution de l'interface. */
    private static final int TEXTURE_SCALE = 6;

    private static final int WIDTH = 380;
    private static final int HEIGHT = 230;
    private static final float SCREEN_FILL = 0.92F;
    /** Durée de l'ouverture (léger agrandissement), en millisecondes. */
    private static final long OPEN_ANIMATION_MS = 220L;

    // Grille, page gauche.
    private static final int CARD_WIDTH = 48;
    private static final int CARD_HEIGHT = 44;
    private static final int CARD_GAP = 3;
    private static final int COLUMNS = 3;
    private static final int CARDS_PER_PAGE = 9;
    private static final int LEFT_X = 24;
    private static final int RIGHT_X = 206;
    private static final int PAGE_WIDTH = 150;

    // Offrande, page droite.
    private static final int SLOT_SIZE = 24;
    private static final int SLOT_GAP = 4;
    private static final int MAX_SLOTS = 5;
    private static final int PREVIEW_ITEMS = 5;
    private static final int BUTTON_Y = 188;
    private static final int BUTTON_HEIGHT = 16;

    // Couleurs (ARGB).
    private static final int GOLD = 0xFFFFC940;
    private static final int TEXT = 0xFFE6E0F0;
    private static final int MUTED = 0xFF9890AE;
    private static final int GREEN = 0xFF7CE38B;
    private static final int RED = 0xFFFF7A7A;
    private static final int BUTTON_TEXT = 0xFF2A1A08;

    private static final ResourceLocation BACKGROUND = texture("codex_background");
    private static final ResourceLocation CARD = texture("codex_card");
    private static final ResourceLocation CARD_HOVER = texture("codex_card_hover");
    private static final ResourceLocation CARD_SELECTED = texture("codex_card_selected");
    private static final ResourceLocation SLOT = texture("codex_slot");
    private static final ResourceLocation BUTTON = texture("codex_button");
    private static final ResourceLocation BUTTON_HOVER = texture("codex_button_hover");
    private static final ResourceLocation BUTTON_DISABLED = texture("codex_button_disabled");
    private static final ResourceLocation ICON_LOCK = texture("codex_lock");
    private static final ResourceLocation ICON_CHECK = texture("codex_check");
    private static final ResourceLocation TWINKLE = texture("codex_twinkle");

    // Police de l'interface du Codex.
    private static final ResourceLocation UI_FONT = ResourceLocation.fromNamespaceAndPath("mibeza", "ui");
    /** Police des titres. */
    private static final ResourceLocation TITLE_FONT = ResourceLocation.fromNamespaceAndPath("mibeza", "title");

    /** Une image de mod déjà décodée, prête à être peinte. */
    private record Logo(ResourceLocation texture, int width, int height) {}

    /** Logo par mod ; {@link Optional#empty()} mémorise le « pas de logo » pour ne pas relire le disque à chaque image. */
    private final Map<String, Optional<Logo>> logos = new HashMap<>();

    /** Objets fournis par chaque mod, mis en cache une fois pour toutes : la grille se redessine chaque image. */
    private final Map<String, List<ItemStack>> modItems = new HashMap<>();

    /** Les étoiles, fixées une fois pour toutes : leur scintillement, lui, continue. */
    private static final float[][] TWINKLES = makeTwinkles();

    /** Instant d'ouverture, en millisecondes : pilote l'animation d'ouverture. 0 tant que l'écran n'a pas été initialisé. */
    private long openedAt;
    /** Échelle et origine du parchemin au repos, pour convertir les clics en pixels du parchemin. */
    private float scale;
    private float originX;
    private float originY;
    private int page;
    private String selected;

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("mibeza", "textures/gui/" + name + ".png");
    }

    /** Étoiles, réparties sur les deux pages du parchemin. Un générateur à graine : le ciel reste le même d'un jour à l'autre. */
    private static float[][] makeTwinkles() {
        // A fixed seed gives the same star positions and phases on every launch.
        var random = new Random(7L);
        float[][] stars = new float[22][];
        for (int i = 0; i < stars.length; i++) {
            // Une étoile sur deux sur la page gauche, l'autre sur la droite.
            boolean leftPage = i % 2 == 0;
            // Each star's x starts 10 pixels before the page's left edge and spreads over 170
            // pixels. Its y lies between 14 and 214.
            float x = (leftPage ? LEFT_X - 10 : RIGHT_X - 10) + random.nextFloat() * 170;
            float y = 14 + random.nextFloat() * 200;
            // x, y, et l'instant où l'étoile s'allume.
            stars[i] = new float[]{x, y, random.nextFloat() * (2F * (float) Math.PI)};
        }
        return stars;
    }

    /** Applique la police de l'interface. */
    private static Component ui(Component text) {
        return text.copy().withStyle(Style.EMPTY.withFont(UI_FONT));
    }

    private static Component ui(String text) {
        return ui(Component.literal(text));
    }

    private static Component title(Component text) {
        return text.copy().withStyle(Style.EMPTY.withFont(TITLE_FONT));
    }

    protected CodexScreen() {
        super(Component.translatable("mibeza.codex.title"));
    }

    /** Ouvre le Codex. Depuis le client uniquement. */
    public static void open() {
        Minecraft.getInstance().setScreen(new CodexScreen());
    }

    @Override
    protected void init() {
        // Mis à l'échelle de l'écran tout en gardant le ratio du parchemin.
        scale = Math.min((width * SCREEN_FILL) / WIDTH, (height * SCREEN_FILL) / HEIGHT);
        originX = (width - WIDTH * scale) / 2F;
        originY = (height - HEIGHT * scale) / 2F;
        // init runs again on every window resize. The zero guard means only the first call starts
        // the opening animation and plays the page-turn sound.
        if (openedAt == 0L) {
            openedAt = Util.getMillis();
            playSound(SoundEvents.BOOK_PAGE_TURN);
        }
        List<String> mods = mods();
        // The selection is chosen only once, so a resize keeps both the current entry and the
        // current page.
        if (selected == null && !mods.isEmpty()) {
            // On ouvre sur le premier mod à faire tomber : c'est lui qui appelle.
            selected = mods.stream().filter(CodexScreen::isPending).findFirst().orElse(mods.get(0));
            // This is the page that holds the chosen entry. For example, an entry at index 10 with
            // 9 cards per page gives page 1.
            page = mods.indexOf(selected) / CARDS_PER_PAGE;
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void removed() {
        // Logo textures are released when the screen closes. The cache is cleared, so the next
        // Codex reloads them.
        logos.values().forEach(logo -> logo.ifPresent(l -> minecraft.getTextureManager().release(l.texture())));
        logos.clear();
    }

    /** Les entrées du Codex : les mods du pack, l'Éveil Final au bout s'il a une offrande. */
    private List<String> mods() {
        // Grid order follows the iteration order of the stages map. The Éveil Final always comes
        // last.
        List<String> entries = new ArrayList<>(ClientProgress.stages().keySet());
        if (!Offerings.forClient(Offerings.FINAL).isEmpty()) {
            entries.add(Offerings.FINAL);
        }
        return entries;
    }

    private static boolean isFinal(String entry) {
        return Offerings.FINAL.equals(entry);
    }

    private static boolean isPending(String entry) {
        // The final entry is pending until someone has completed it. Any other mod is pending
        // while it is locked.
        return isFinal(entry) ? ClientProgress.finalBy().isEmpty() : Locks.isLocked(entry);
    }

    private static String entryName(String entry) {
        return isFinal(entry) ? Component.translatable("mibeza.final.name").getString() : Locks.modName(entry);
    }

    private int pageCount() {
        // This is a rounded-up division with at least one page. 10 entries give (10 + 8) / 9 = 2
        // pages, and 0 entries still give 1 page.
        return Math.max(1, (mods().size() + CARDS_PER_PAGE - 1) / CARDS_PER_PAGE);
    }

    /** Dessine une texture peinte à {@code TEXTURE_SCALE} fois la taille affichée. */
    private void blitScaled(GuiGraphics graphics, ResourceLocation texture, float x, float y, int w, int h) {
        // Textures are painted at 6× size. A 48×44 card reads a 288×264 region covering the whole
        // image.
        int tw = w * TEXTURE_SCALE;
        int th = h * TEXTURE_SCALE;
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0);
        graphics.blit(texture, 0, 0, w, h, 0, 0, tw, th, tw, th);
        graphics.pose().popPose();
    }

    private static boolean inside(double x, double y, float left, float top, float w, float h) {
        return x >= left && x < left + w && y >= top && y < top + h;
    }

    /** Tronque le texte s'il dépasse la place laissée par le cadre du parchemin. */
    private Component fit(String text, int maxWidth) {
        if (font.width(ui(text)) <= maxWidth) {
            return ui(text);
        }
        String cut = text;
        // At least one character is always kept, so a very narrow width still yields that
        // character plus the ellipsis.
        while (cut.length() > 1 && font.width(ui(cut + "…")) > maxWidth) {
            cut = cut.substring(0, cut.length() - 1);
        }
        return ui(cut.strip() + "…");
    }

    /** Dessine un objet à la taille voulue (16 px d'origine). */
    private void renderItemScaled(GuiGraphics graphics, ItemStack stack, float x, float y, float size) {
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0);
        graphics.pose().scale(size / 16F, size / 16F, 1F);
        graphics.renderItem(stack, 0, 0);
        graphics.pose().popPose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render runs before the parchment transform is pushed, so it draws in plain screen
        // coordinates.
        super.render(graphics, mouseX, mouseY, partialTick);
        // Hover targets are cleared on every frame. Only what the current frame finds under the
        // cursor gets a tooltip.
        hoveredStack = null;
        hoveredText = null;

        // Le Codex ne s'ouvre pas en claquant : il se déplie, comme un vrai livre.
        float progress = Mth.clamp((Util.getMillis() - openedAt) / (float) OPEN_ANIMATION_MS, 0F, 1F);
        // This is a cubic ease-out that rises fast and then settles. At progress 0.5 the eased
        // value is 1 - 0.125 = 0.875.
        float eased = 1F - (1F - progress) * (1F - progress) * (1F - progress);
        // The parchment grows from 94 % to 100 % of its resting scale while the Codex opens.
        float s = scale * (0.94F + 0.06F * eased);
        float ox = (width - WIDTH * s) / 2F;
        float oy = (height - HEIGHT * s) / 2F;
        // Coordonnées de la souris dans le repère du parchemin animé, pour le survol.
        double mx = (mouseX - ox) / s;
        double my = (mouseY - oy) / s;

        graphics.pose().pushPose();
        graphics.pose().translate(ox, oy, 0);
        graphics.pose().scale(s, s, 1F);
        // Active la transparence du décor.
        RenderSystem.enableBlend();
        blitScaled(graphics, BACKGROUND, 0, 0, WIDTH, HEIGHT);
        renderTwinkles(graphics);
        renderLeftPage(graphics, mx, my);
        renderRightPage(graphics, mx, my);
        graphics.pose().popPose();

        // L'infobulle est dessinée à l'échelle de l'écran, hors du parchemin.
        if (hoveredStack != null) {
            graphics.renderTooltip(font, hoveredStack, mouseX, mouseY);
        } else if (hoveredText != null) {
            graphics.renderTooltip(font, hoveredText, mouseX, mouseY);
        }
    }

    private static final int FINAL_SLOTS_PER_ROW = 5;
    private static final int FINAL_MAX_SLOTS = 10;
    private static final int FINAL_BUTTON_Y = 200;

    /** L'objet sous le curseur, s'il y en a un — dessiné en infobulle par le rendu principal. */
    private ItemStack hoveredStack;
    private Component hoveredText;

    /**
     * Quelques étoiles scintillent sur le parchemin.
     *
     * @param graphics Le contexte de rendu.
     */
    private void renderTwinkles(GuiGraphics graphics) {
        float time = Util.getMillis() / 1000F;
        for (float[] twinkle : TWINKLES) {
            // sin ∈ [-1, 1] ; on n'illumine que la moitié haute, l'étoile dort sinon.
            float alpha = 0.15F + 0.6F * Math.max(0F, Mth.sin(time * 1.3F + twinkle[2]));
            graphics.setColor(1F, 1F, 1F, alpha);
            blitScaled(graphics, TWINKLE, twinkle[0], twinkle[1], 5, 5);
        }
        // The colour is reset so that later blits are not tinted with the last star's alpha.
        graphics.setColor(1F, 1F, 1F, 1F);
    }

    /** Page gauche : la liste éclairée des mods, et la progression inscrite en or. */
    private void renderLeftPage(GuiGraphics graphics, double mx, double my) {
        List<String> mods = mods();
        int stageCount = ClientProgress.stages().size();
        // Awakened means every staged mod that is no longer locked. The Éveil Final entry is not
        // counted.
        long awakened = stageCount - lockedCount();

        graphics.drawString(font, title(title), LEFT_X, 19, GOLD, false);
        graphics.drawString(font, ui(Component.translatable("mibeza.codex.progress", awakened, stageCount)), LEFT_X, 38, TEXT, false);

        // Barre de progression.
        graphics.fill(LEFT_X, 50, LEFT_X + PAGE_WIDTH, 54, 0xFF15111F);
        if (stageCount > 0) {
            // This is the filled width of the 150-pixel bar. With 3 of 8 mods awakened it is 150 *
            // 3 / 8 = 56 pixels. The stageCount check above avoids dividing by zero.
            int filled = (int) (PAGE_WIDTH * awakened / stageCount);
            graphics.fillGradient(LEFT_X, 50, LEFT_X + filled, 54, 0xFFFFD75E, 0xFFD9861A);
        }

        if (mods.isEmpty()) {
            graphics.drawWordWrap(font, ui(Component.translatable("mibeza.codex.empty")), LEFT_X, 64, PAGE_WIDTH, MUTED);
            return;
        }

        int start = page * CARDS_PER_PAGE;
        for (int i = start; i < Math.min(mods.size(), start + CARDS_PER_PAGE); i++) {
            String modId = mods.get(i);
            int index = i - start;
            // These are the card coordinates on a 3-column grid. Index 4 is column 1, row 1, which
            // gives cx = 24 + 51 = 75 and cy = 60 + 47 = 107.
            int cx = LEFT_X + (index % COLUMNS) * (CARD_WIDTH + CARD_GAP);
            int cy = 60 + (index / COLUMNS) * (CARD_HEIGHT + CARD_GAP);
            boolean hovered = inside(mx, my, cx, cy, CARD_WIDTH, CARD_HEIGHT);
            boolean locked = isPending(modId);

            // L'Éveil Final survolé s'affiche comme sélectionné.
            ResourceLocation card = modId.equals(selected) || (isFinal(modId) && hovered)
                    ? CARD_SELECTED
                    : hovered ? CARD_HOVER : CARD;
            blitScaled(graphics, card, cx, cy, CARD_WIDTH, CARD_HEIGHT);

            drawLogo(graphics, modId, cx + 4, cy + 4, CARD_WIDTH - 8, 22, locked && !hovered && !isFinal(modId));

            Component name = fit(entryName(modId), CARD_WIDTH - 4);
            graphics.drawString(font, name, cx + (CARD_WIDTH - font.width(name)) / 2, cy + 31, locked ? MUTED : TEXT, false);
            blitScaled(graphics, locked ? ICON_LOCK : ICON_CHECK, cx + CARD_WIDTH - 10, cy + 2, 8, 8);
        }

        if (pageCount() > 1) {
            Component label = ui((page + 1) + " / " + pageCount());
            graphics.drawString(font, label, LEFT_X + (PAGE_WIDTH - font.width(label)) / 2, 204, MUTED, false);
            graphics.drawString(font, ui("‹"), LEFT_X + 40, 204, page > 0 ? GOLD : MUTED, false);
            graphics.drawString(font, ui("›"), LEFT_X + 106, 204, page < pageCount() - 1 ? GOLD : MUTED, false);
        }
    }

    /** Page droite : le mod sélectionné, puis son offrande — ou bien, s'il est libre, un aperçu de ses objets. */
    private void renderRightPage(GuiGraphics graphics, double mx, double my) {
        if (selected == null) {
            return;
        }
        String modId = selected;
        if (isFinal(modId)) {
            renderFinalPage(graphics, mx, my);
            return;
        }
        boolean locked = Locks.isLocked(modId);

        var info = ModList.get().getModContainerById(modId).map(ModContainer::getModInfo);

        drawLogo(graphics, modId, RIGHT_X, 16, PAGE_WIDTH, 46, false);
        graphics.drawString(font, title(Component.literal(Locks.modName(modId))), RIGHT_X, 67, GOLD, false);
        String version = info.map(i -> i.getVersion().toString()).orElse("?");
        graphics.drawString(font, ui(Component.translatable("mibeza.codex.meta", version, items(modId).size())), RIGHT_X, 83, MUTED, false);

        Integer day = ClientProgress.stages().get(modId);
        Component status = !locked
                ? Component.translatable("mibeza.codex.status.unlocked")
                : ClientProgress.unlockByDays() && day != null
                        ? Component.translatable("mibeza.codex.status.locked_day", day, currentDay())
                        : Component.translatable("mibeza.codex.status.locked");
        graphics.drawString(font, ui(status), RIGHT_X, 94, locked ? RED : GREEN, false);

        int textY = 107;
        int maxLines = 3;
        List<String> addons = ClientProgress.addons(modId);
        if (!addons.isEmpty()) {
            // Les addons rattachés à ce mod s'éveillent avec lui. Le Codex le dit.
            String names = String.join(", ", addons.stream().map(Locks::modName).toList());
            graphics.drawString(font, fit(Component.translatable("mibeza.codex.includes", names).getString(), PAGE_WIDTH), RIGHT_X, textY, GOLD, false);
            textY += 10;
            maxLines = 2;
        }

        // La description peut contenir des sauts de ligne ou des tabulations : on les aplatit.
        String description = info.map(IModInfo::getDescription).orElse("").strip().replaceAll("\\s+", " ");
        drawParagraph(graphics, description, textY, maxLines, TEXT);
        graphics.fill(RIGHT_X, 141, RIGHT_X + PAGE_WIDTH, 142, 0x66FFC940);

        if (locked) {
            renderOffering(graphics, modId, mx, my);
        } else {
            renderPreview(graphics, modId, mx, my);
        }
    }

    /** La description, sur au plus {@code maxLines} lignes — avec une ellipse plutôt qu'une coupe net. */
    private void drawParagraph(GuiGraphics graphics, String text, int y, int maxLines, int color) {
        List<FormattedCharSequence> lines = font.split(ui(text), PAGE_WIDTH);
        for (int i = 0; i < Math.min(maxLines, lines.size()); i++) {
            FormattedCharSequence line = lines.get(i);
            if (i == maxLines - 1 && lines.size() > maxLines) {
                // Only the last allowed line gets the ellipsis, and only when the text runs past
                // maxLines lines.
                line = fit(plainText(line) + " …", PAGE_WIDTH).getVisualOrderText();
            }
            graphics.drawString(font, line, RIGHT_X, y + i * 10, color, false);
        }
    }

    private static String plainText(FormattedCharSequence line) {
        StringBuilder builder = new StringBuilder();
        line.accept((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        // Trailing spaces are stripped so the appended " …" does not add a double space.
        return builder.toString().strip();
    }

    /** Combien de mods attendent encore leur offrande, lus dans la progression synchronisée. */
    private long lockedCount() {
        return ClientProgress.stages().keySet().stream().filter(Locks::isLocked).count();
    }

    /** Vrai quand il y a des mods et qu'ils sont tous éveillés. */
    private boolean finalReady() {
        return !ClientProgress.stages().isEmpty() && lockedCount() == 0L;
    }

    /** Page droite dans le cas de l'Éveil Final : son état, son offrande et son bouton. */
    private void renderFinalPage(GuiGraphics graphics, double mx, double my) {
        // Pas d'image pour lui : l'Étoile de l'Éveil, grande, lui tient lieu de logo.
        renderItemScaled(graphics, new ItemStack(ModContent.AWAKENING_STAR.get()), RIGHT_X + 55, 18, 40);
        graphics.drawString(font, title(Component.translatable("mibeza.final.name")), RIGHT_X, 64, GOLD, false);

        boolean done = !ClientProgress.finalBy().isEmpty();
        long remaining = lockedCount();
        int stageCount = ClientProgress.stages().size();
        Component status = done
                ? Component.translatable("mibeza.final.done", ClientProgress.finalBy())
                : remaining == 0L
                        ? Component.translatable("mibeza.final.ready")
                        : Component.translatable("mibeza.final.progress", stageCount - remaining, stageCount);
        graphics.drawString(font, ui(status), RIGHT_X, 80, done || remaining == 0L ? GREEN : RED, false);

        // Trois lignes de description au plus.
        drawParagraph(graphics, Component.translatable("mibeza.final.description").getString(), 93, 3, TEXT);
        graphics.fill(RIGHT_X, 126, RIGHT_X + PAGE_WIDTH, 127, 0x66FFC940);
        graphics.drawString(font, ui(Component.translatable("mibeza.final.trophies")), RIGHT_X, 131, GOLD, false);

        // Les offrandes demandées, réparties sur 2 lignes si besoin.
        List<Offerings.Cost> costs = Offerings.forClient(Offerings.FINAL);
        boolean affordable = costs.stream().allMatch(this::playerHas);
        for (int i = 0; i < Math.min(FINAL_MAX_SLOTS, costs.size()); i++) {
            Offerings.Cost cost = costs.get(i);
            int sx = RIGHT_X + (i % FINAL_SLOTS_PER_ROW) * 30;
            // The final offering uses two rows of 5 slots. Slot 7 is column 2, row 1, which gives
            // sx = RIGHT_X + 60 and sy = 170.
            int sy = 143 + (i / FINAL_SLOTS_PER_ROW) * (SLOT_SIZE + 3);
            // A single missing cost disables the button, a cost beyond the drawn slots too, as in
            // the click handler.
            affordable &= drawCostSlot(graphics, cost, sx, sy, mx, my);
        }

        // Le bouton s'allume quand tous les mods sont éveillés et que l'offrande est réunie (ou en créatif).
        boolean enabled = !done && finalReady() && (affordable || isCreative());
        boolean hovered = inside(mx, my, RIGHT_X, FINAL_BUTTON_Y, PAGE_WIDTH, BUTTON_HEIGHT);
        blitScaled(graphics, !enabled ? BUTTON_DISABLED : hovered ? BUTTON_HOVER : BUTTON, RIGHT_X, FINAL_BUTTON_Y, PAGE_WIDTH, BUTTON_HEIGHT);
        Component label = ui(Component.translatable(done ? "mibeza.final.button_done" : "mibeza.final.button"));
        graphics.drawString(font, label, RIGHT_X + (PAGE_WIDTH - font.width(label)) / 2, 204, enabled ? BUTTON_TEXT : MUTED, false);
        if (hovered && !enabled && !done) {
            hoveredText = Component.translatable(finalReady() ? "mibeza.codex.missing" : "mibeza.final.not_ready");
        }
    }

    /** Une case d'offrande, avec la quantité demandée (verte si le joueur l'a) ; renvoie vrai si le joueur possède ce coût. */
    private boolean drawCostSlot(GuiGraphics graphics, Offerings.Cost cost, int sx, int sy, double mx, double my) {
        blitScaled(graphics, SLOT, sx, sy, SLOT_SIZE, SLOT_SIZE);
        ItemStack stack = new ItemStack(cost.item());
        renderItemScaled(graphics, stack, sx + 2, sy + 2, SLOT_SIZE - 4F);
        boolean enough = playerHas(cost);
        String count = String.valueOf(cost.count());
        graphics.pose().pushPose();
        // The count is pushed 250 units forward in depth so it draws over the item model, not
        // behind it.
        graphics.pose().translate(0, 0, 250);
        graphics.drawString(font, count, sx + SLOT_SIZE - 1 - font.width(count), sy + SLOT_SIZE - 9, enough ? GREEN : RED, true);
        graphics.pose().popPose();
        if (inside(mx, my, sx, sy, SLOT_SIZE, SLOT_SIZE)) {
            hoveredStack = stack;
        }
        return enough;
    }

    private void renderOffering(GuiGraphics graphics, String modId, double mx, double my) {
        graphics.drawString(font, ui(Component.translatable("mibeza.codex.offering")), RIGHT_X, 147, GOLD, false);
        List<Offerings.Cost> costs = Offerings.forClient(modId);
        if (costs.isEmpty()) {
            graphics.drawWordWrap(font, ui(Component.translatable("mibeza.codex.no_offering")), RIGHT_X, 160, PAGE_WIDTH, MUTED);
            return;
        } else {
            boolean affordable = costs.stream().allMatch(this::playerHas);
            // At most 5 cost slots are shown. Later costs are not drawn, but still checked for the
            // button state.
            for (int i = 0; i < Math.min(MAX_SLOTS, costs.size()); i++) {
                Offerings.Cost cost = costs.get(i);
                affordable &= drawCostSlot(graphics, cost, RIGHT_X + i * (SLOT_SIZE + SLOT_GAP), 158, mx, my);
            }

            // Creative mode turns the button on even when the player lacks the items.
            boolean enabled = affordable || isCreative();
            boolean buttonHovered = inside(mx, my, RIGHT_X, BUTTON_Y, PAGE_WIDTH, BUTTON_HEIGHT);
            blitScaled(graphics, !enabled ? BUTTON_DISABLED : buttonHovered ? BUTTON_HOVER : BUTTON, RIGHT_X, BUTTON_Y, PAGE_WIDTH, BUTTON_HEIGHT);
            Component label = ui(Component.translatable("mibeza.codex.awaken"));
            graphics.drawString(font, label, RIGHT_X + (PAGE_WIDTH - font.width(label)) / 2, BUTTON_Y + 4, enabled ? BUTTON_TEXT : MUTED, false);

            if (buttonHovered && !enabled) {
                hoveredText = Component.translatable("mibeza.codex.missing");
            }
        }
        graphics.drawString(font, ui(Component.translatable("mibeza.codex.other_way")), RIGHT_X, BUTTON_Y + 21, MUTED, false);
    }

    /** Page droite d'un mod éveillé : un aperçu de ses objets. */
    private void renderPreview(GuiGraphics graphics, String modId, double mx, double my) {
        graphics.drawString(font, ui(Component.translatable("mibeza.codex.preview")), RIGHT_X, 147, GOLD, false);
        List<ItemStack> items = items(modId);
        // The preview samples items evenly across the list. With 23 items the step is 4, giving
        // indices 0, 4, 8, 12 and 16. With 3 items the step is 1 and only 3 are shown.
        int step = Math.max(1, items.size() / PREVIEW_ITEMS);
        for (int i = 0; i < PREVIEW_ITEMS && i * step < items.size(); i++) {
            ItemStack stack = items.get(i * step);
            int sx = RIGHT_X + i * 30;
            int sy = 158;
            blitScaled(graphics, SLOT, sx, sy, SLOT_SIZE, SLOT_SIZE);
            renderItemScaled(graphics, stack, sx + 2, sy + 2, SLOT_SIZE - 4F);
            if (inside(mx, my, sx, sy, SLOT_SIZE, SLOT_SIZE)) {
                hoveredStack = stack;
            }
        }
        graphics.drawWordWrap(font, ui(Component.translatable("mibeza.codex.awakened_text")), RIGHT_X, 190, PAGE_WIDTH, MUTED);
    }

    private boolean isCreative() {
        // Without a player, nothing counts as creative.
        return minecraft.player != null && minecraft.player.isCreative();
    }

    private boolean playerHas(Offerings.Cost cost) {
        // countItem sums that item across the whole inventory. With no player, nothing is
        // affordable.
        return minecraft.player != null && minecraft.player.getInventory().countItem(cost.item()) >= cost.count();
    }

    private long currentDay() {
        // A day is 24000 ticks of day time. Without a level the day is 0.
        return minecraft.level == null ? 0L : minecraft.level.getDayTime() / 24000L;
    }

    /** Les objets fournis par le mod, mis en cache : la grille redessine chaque image, pas lui. */
    private List<ItemStack> items(String modId) {
        // The whole item registry is scanned once per mod. The result is kept for as long as this
        // screen lives.
        return modItems.computeIfAbsent(modId, id -> {
            List<ItemStack> stacks = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(id)) {
                    stacks.add(new ItemStack(item));
                }
            }
            return stacks;
        });
    }

    /**
     * Dessine le logo du mod dans la boîte donnée, centré et proportionnel.
     *
     * <p>Les logos voyagent dans le JAR de leur mod : on ne les charge qu'une fois, à la première image qui
     * les réclame, puis on garde la texture. S'il n'y en a pas (ou que le fichier se dérobe), on se
     * rabat sur le premier objet du mod — on ne plante pas parce qu'un mod a oublié son logo.
     */
    private void drawLogo(GuiGraphics graphics, String modId, int x, int y, int boxWidth, int boxHeight, boolean dimmed) {
        if (isFinal(modId)) {
            // L'Éveil Final n'a pas de logo : son Étoile en tient lieu.
            float size = Math.min(boxWidth, boxHeight);
            renderItemScaled(graphics, new ItemStack(ModContent.AWAKENING_STAR.get()),
                    x + (boxWidth - size) / 2F, y + (boxHeight - size) / 2F, size);
            return;
        }
        // A missing logo is stored as an empty Optional, so the file is looked up only once per
        // mod.
        Optional<Logo> logo = logos.computeIfAbsent(modId, this::loadLogo);
        if (dimmed) {
            // The tint stays on for whichever branch draws below and is reset at the end.
            graphics.setColor(0.4F, 0.38F, 0.5F, 1F);
        }
        if (logo.isPresent()) {
            Logo l = logo.get();
            // Mise à l'échelle proportionnelle pour tenir dans la boîte.
            float fit = Math.min((float) boxWidth / l.width(), (float) boxHeight / l.height());
            float w = l.width() * fit;
            float h = l.height() * fit;
            graphics.pose().pushPose();
            graphics.pose().translate(x + (boxWidth - w) / 2F, y + (boxHeight - h) / 2F, 0);
            graphics.pose().scale(fit, fit, 1F);
            graphics.blit(l.texture(), 0, 0, 0, 0, l.width(), l.height(), l.width(), l.height());
            graphics.pose().popPose();
        } else {
            List<ItemStack> items = items(modId);
            if (!items.isEmpty()) {
                // The fallback item fills 90 % of the smaller side of the box.
                float size = Math.min(boxWidth, boxHeight) * 0.9F;
                renderItemScaled(graphics, items.get(0), x + (boxWidth - size) / 2F, y + (boxHeight - size) / 2F, size);
            }
        }
        graphics.setColor(1F, 1F, 1F, 1F);
    }

    /** Lit le logo dans le JAR du mod et l'enregistre comme texture ; vide s'il est absent ou illisible. */
    private Optional<Logo> loadLogo(String modId) {
        var info = ModList.get().getModContainerById(modId).map(ModContainer::getModInfo);
        Optional<String> logoFile = info.flatMap(IModInfo::getLogoFile);
        Optional<Pack.ResourcesSupplier> pack = ResourcePackLoader.getPackFor(modId);
        if (logoFile.isEmpty() || pack.isEmpty()) {
            return Optional.empty();
        }
        boolean logoBlur = info.get().getLogoBlur();
        // Les ressources du mod se lisent par son pack NeoForge.
        var location = new PackLocationInfo("mod/" + modId, Component.empty(), PackSource.BUILT_IN, Optional.empty());
        try (PackResources resources = pack.get().openPrimary(location)) {
            // Le chemin peut s'écrire à l'unix ou à la windows : on accepte les deux.
            IoSupplier<InputStream> resource = resources.getRootResource(logoFile.get().split("[/\\\\]"));
            if (resource == null) {
                return Optional.empty();
            }
            NativeImage image;
            try (InputStream stream = resource.get()) {
                image = NativeImage.read(stream);
            }
            // Each mod gets its own texture id, which is registered once thanks to the cache.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("mibeza", "codex_logo/" + modId);
            // Envoi de l'image en respectant le drapeau de flou du logo.
            minecraft.getTextureManager().register(id, new DynamicTexture(image) {
                @Override
                public void upload() {
                    bind();
                    NativeImage pixels = getPixels();
                    // The image is uploaded with the logo's blur flag, no clamping and no
                    // mipmaps.
                    pixels.upload(0, 0, 0, 0, 0, pixels.getWidth(), pixels.getHeight(), logoBlur, false, false, false);
                }
            });
            return Optional.of(new Logo(id, image.getWidth(), image.getHeight()));
        } catch (IOException | RuntimeException e) {
            // Un logo corrompu : tant pis pour l'image, le Codex tournera.
            Mibeza.LOGGER.debug("Logo illisible pour {}", modId, e);
            return Optional.empty();
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks are mapped with the resting scale and origin from init, not the animated ones
        // used for hovering. During the 220 ms opening, a click lands a few pixels away from what
        // the hover highlight shows.
        double mx = (mouseX - originX) / scale;
        double my = (mouseY - originY) / scale;
        if (button == 0) {
            List<String> mods = mods();
            int start = page * CARDS_PER_PAGE;
            for (int i = start; i < Math.min(mods.size(), start + CARDS_PER_PAGE); i++) {
                int index = i - start;
                // This must match the card layout in renderLeftPage, or clicks will not line up
                // with the cards drawn.
                int cx = LEFT_X + (index % COLUMNS) * (CARD_WIDTH + CARD_GAP);
                int cy = 60 + (index / COLUMNS) * (CARD_HEIGHT + CARD_GAP);
                if (inside(mx, my, cx, cy, CARD_WIDTH, CARD_HEIGHT)) {
                    if (!mods.get(i).equals(selected)) {
                        selected = mods.get(i);
                        playSound(SoundEvents.BOOK_PAGE_TURN);
                    }
                    return true;
                }
            }

            // The 12-pixel hit boxes start 4 pixels left of the "‹" and "›" glyphs drawn at LEFT_X
            // + 40 and LEFT_X + 106.
            if (pageCount() > 1 && inside(mx, my, LEFT_X + 36, 202, 12, 12)) {
                return changePage(-1);
            }
            if (pageCount() > 1 && inside(mx, my, LEFT_X + 102, 202, 12, 12)) {
                return changePage(1);
            }

            // L'Éveil Final : on envoie l'offrande au serveur.
            if (isFinal(selected) && inside(mx, my, RIGHT_X, FINAL_BUTTON_Y, PAGE_WIDTH, BUTTON_HEIGHT)) {
                List<Offerings.Cost> costs = Offerings.forClient(Offerings.FINAL);
                // The same conditions as the button's enabled state are checked again here. A
                // click on a disabled button sends nothing and falls through to the next check.
                if (ClientProgress.finalBy().isEmpty() && finalReady()
                        && (isCreative() || costs.stream().allMatch(this::playerHas))) {
                    PacketDistributor.sendToServer(new Network.Offer(Offerings.FINAL));
                    playSound(SoundEvents.AMETHYST_BLOCK_CHIME);
                    return true;
                }
            }

            // The final entry is handled above, so for an ordinary mod the send happens only while
            // it is locked and has a non-empty offering.
            if (selected != null && Locks.isLocked(selected) && inside(mx, my, RIGHT_X, BUTTON_Y, PAGE_WIDTH, BUTTON_HEIGHT)) {
                List<Offerings.Cost> costs = Offerings.forClient(selected);
                // An empty offering never sends a packet, which matches the "no offering" text
                // drawn in place of the button.
                if (!costs.isEmpty() && (isCreative() || costs.stream().allMatch(this::playerHas))) {
                    PacketDistributor.sendToServer(new Network.Offer(selected));
                    playSound(SoundEvents.AMETHYST_BLOCK_CHIME);
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling up goes back a page and scrolling down goes forward. A scroll of zero is not
        // consumed.
        return scrollY != 0 && changePage(scrollY > 0 ? -1 : 1);
    }

    private boolean changePage(int delta) {
        // The target page is clamped to the valid range, so turning past the first or last page
        // stays put and makes no sound.
        int target = Math.clamp(page + delta, 0, pageCount() - 1);
        if (target != page) {
            page = target;
            playSound(SoundEvents.BOOK_PAGE_TURN);
        }
        // This always returns true, so a click or scroll on an arrow is consumed even when the
        // page does not change.
        return true;
    }

    private void playSound(SoundEvent sound) {
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, 1F));
    }
}

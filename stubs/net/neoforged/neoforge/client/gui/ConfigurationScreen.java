// Stand-in for NeoForge's ConfigurationScreen: lists each config value of a mod as "key: value".
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModInfo().getDisplayName()));
        this.container = container;
        this.parent = parent;
    }

    /**
     * Only draws read-only text, unlike NeoForge's screen, which offers an editable entry per
     * value.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int y = 8;
        graphics.drawString(font, title, 8, y, 0xFFFFFFFF, true);
        for (ModConfig config : container.getConfigs()) {
            graphics.drawString(font, config.getType().name(), 8, y += 14, 0xFFFFC940, true);
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().values()) {
                graphics.drawString(font, value.getPath() + ": " + value.get(), 16, y += 10, 0xFFE0E0E0, true);
            }
        }
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }
}

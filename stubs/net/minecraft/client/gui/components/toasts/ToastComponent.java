// Stand-in for Minecraft's ToastComponent: stacks toasts at the top right until each answers HIDE.
package net.minecraft.client.gui.components.toasts;

import java.util.*;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ToastComponent {
    public final List<Toast> visible = new ArrayList<>();
    private final Map<Toast, Long> addedAt = new IdentityHashMap<>();
    private final Minecraft minecraft;

    public ToastComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    public Minecraft getMinecraft() { return minecraft; }
    public double getNotificationDisplayTimeMultiplier() { return minecraft.notificationDisplayTime; }

    /**
     * Adds straight to the visible list with no queue or slot limit, unlike Minecraft, which
     * queues toasts beyond its free slots.
     */
    public void addToast(Toast toast) {
        visible.add(toast);
        addedAt.put(toast, Util.getMillis());
    }

    public void render(GuiGraphics graphics) { render(graphics, Util.getMillis()); }

    public void render(GuiGraphics graphics, long now) {
        int y = 0;
        for (Toast toast : List.copyOf(visible)) {
            graphics.pose().pushPose();
            graphics.pose().translate(minecraft.guiWidth - toast.width(), y, 0);
            Toast.Visibility visibility = toast.render(graphics, this, now - addedAt.get(toast));
            graphics.pose().popPose();
            y += toast.height();
            if (visibility == Toast.Visibility.HIDE) {
                visible.remove(toast);
                addedAt.remove(toast);
            }
        }
    }
}

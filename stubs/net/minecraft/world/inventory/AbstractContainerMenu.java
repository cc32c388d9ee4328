// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    /**
     * Vanilla also sets the slot's index; this does not.
     */
    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }
}

// Stand-in for Minecraft's InventoryMenu: the player's 2x2 crafting grid and its result.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class InventoryMenu extends AbstractContainerMenu {
    private final SimpleContainer craftSlots = new SimpleContainer(4);
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public InventoryMenu() {
        addSlot(new ResultSlot(resultSlots, 0));
        // Only the result and grid slots exist here; Minecraft also adds armor, inventory and
        // offhand.
        for (int i = 0; i < 4; i++) addSlot(new Slot(craftSlots, i));
    }

    public SimpleContainer getCraftSlots() { return craftSlots; }
}

// Stand-in for Minecraft's ResultSlot: the output slot of a crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class ResultSlot extends Slot {
    public ResultSlot(Container container, int index) { super(container, index); }
}

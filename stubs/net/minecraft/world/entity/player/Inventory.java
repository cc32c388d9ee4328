// Stand-in for Minecraft's player Inventory: 36 slots, the selected one in the main hand.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.item.*;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public ItemStack getSelected() { return items.get(selected); }

    public boolean add(ItemStack stack) {
        for (ItemStack slot : items) {
            if (stack.isEmpty()) return true;
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                ItemStack moved = stack.copy();
                moved.setCount(Math.min(stack.getCount(), stack.getMaxStackSize()));
                items.set(i, moved);
                stack.shrink(moved.getCount());
            }
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        return items.stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /**
     * A maxCount of 0 makes this stub return 0 at once, and -1 removes nothing. Vanilla counts
     * matches without removing them at 0, and removes every match at -1.
     */
    public int clearOrCountMatchingItems(Predicate<ItemStack> matcher, int maxCount, Container craftSlots) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < craftSlots.getContainerSize(); i++) stacks.add(craftSlots.getItem(i));
        stacks.addAll(items);
        int removed = 0;
        for (ItemStack stack : stacks) {
            if (removed >= maxCount) break;
            if (!stack.isEmpty() && matcher.test(stack)) {
                int taken = Math.min(stack.getCount(), maxCount - removed);
                stack.shrink(taken);
                removed += taken;
            }
        }
        return removed;
    }
}

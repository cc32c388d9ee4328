// Stand-in for Minecraft's Ingredient: matches stacks of the given items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final ItemLike[] items;

    private Ingredient(ItemLike[] items) { this.items = items; }

    public static Ingredient of(ItemLike... items) { return new Ingredient(items); }

    /**
     * Vanilla's empty ingredient matches empty stacks, but here it matches none.
     */
    @Override public boolean test(ItemStack stack) { return Arrays.stream(items).anyMatch(item -> stack.is(item.asItem())); }
}

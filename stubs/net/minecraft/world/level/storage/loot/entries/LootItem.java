// Stand-in for Minecraft's LootItem entry: one item, passed through its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/**
 * Has no weight, quality or conditions of its own, unlike Minecraft's item entry.
 */
public record LootItem(Item item, List<LootItemFunction> functions) {
    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) stack = function.apply(stack, context);
        output.accept(stack);
    }

    public static class Builder {
        private final Item item;
        private final List<LootItemFunction> functions = new ArrayList<>();

        Builder(Item item) { this.item = item; }

        public Builder apply(LootItemFunction.Builder function) { functions.add(function.build()); return this; }
        public LootItem build() { return new LootItem(item, List.copyOf(functions)); }
    }
}

// Stand-in for Minecraft's LootPool: rolls its entries when its conditions pass.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootPool(String name, NumberProvider rolls, List<LootItemCondition> conditions, List<LootItem> entries) {
    public static Builder lootPool() { return new Builder(); }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(context))) return;
        for (int i = rolls.getInt(context); i > 0; i--) {
            // Picks an entry uniformly, with no bonus rolls; Minecraft weights entries by weight
            // and quality and adds rolls scaled by luck.
            entries.get(context.getRandom().nextInt(entries.size())).createItemStack(output, context);
        }
    }

    public static class Builder {
        private String name;
        private NumberProvider rolls;
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder name(String value) { name = value; return this; }
        public Builder setRolls(NumberProvider value) { rolls = value; return this; }
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }
        public Builder add(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public LootPool build() { return new LootPool(name, rolls, List.copyOf(conditions), List.copyOf(entries)); }
    }
}

// Stand-in for Minecraft's LootTable: rolls its pools.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public void addPool(LootPool pool) { pools.add(pool); }
    public List<LootPool> getPools() { return pools; }

    public List<ItemStack> getRandomItems(LootContext context) {
        List<ItemStack> items = new ArrayList<>();
        // Stacks are kept whole; Minecraft splits stacks larger than their maximum size.
        pools.forEach(pool -> pool.addRandomItems(items::add, context));
        items.removeIf(ItemStack::isEmpty);
        return items;
    }
}

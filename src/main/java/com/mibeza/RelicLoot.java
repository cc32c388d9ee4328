/*
 * Adds one extra pool to every chest loot table as it loads. The pool rolls once, passes with the
 * configured chance, and yields a relic whose target is chosen among the locked stages.
 */
package com.mibeza;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

/**
 * Ajoute la Relique étrange aux coffres du monde, avec une chance configurable.
 */
@EventBusSubscriber(modid = "mibeza")
public final class RelicLoot {
    private RelicLoot() {}

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // Matches any namespace, so chest tables added by other mods get the relic too.
        if (!event.getName().getPath().startsWith("chests/")) {
            return;
        }
        event.getTable().addPool(LootPool.lootPool()
            .name("mibeza:strange_relic")
            .setRolls(ConstantValue.exactly(1f))
            .when(LootItemRandomChanceCondition.randomChance(Config.RELIC_CHEST_CHANCE.get().floatValue()))
            .add(LootItem.lootTableItem(ModContent.STRANGE_RELIC.get())
                .apply(() -> new SetRelicTargetFunction(List.of())))
            .build());
    }
}

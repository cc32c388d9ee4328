// Stand-in for Minecraft's LootItemConditionalFunction: runs only when its conditions pass.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    protected final List<LootItemCondition> predicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) { this.predicates = predicates; }

    protected static <T extends LootItemConditionalFunction> RecordCodecBuilder.Field<List<LootItemCondition>> commonFields(
            RecordCodecBuilder.Instance<T> instance) {
        // Returns an empty field; Minecraft's reads and writes the conditions list.
        return new RecordCodecBuilder.Field<>();
    }

    public abstract LootItemFunctionType<? extends LootItemConditionalFunction> getType();

    protected abstract ItemStack run(ItemStack stack, LootContext context);

    @Override
    public final ItemStack apply(ItemStack stack, LootContext context) {
        return predicates.stream().allMatch(condition -> condition.test(context)) ? run(stack, context) : stack;
    }
}

package com.mibeza;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Fixe le mod cible d'une Relique au moment de son tirage dans un coffre.
 * Sans champ propre : le codec ne porte que les conditions communes.
 */
public class SetRelicTargetFunction extends LootItemConditionalFunction {
    public static final MapCodec<SetRelicTargetFunction> CODEC =
        RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, SetRelicTargetFunction::new));

    public SetRelicTargetFunction(List<LootItemCondition> conditions) {
        super(conditions);
    }

    @Override
    public LootItemFunctionType<SetRelicTargetFunction> getType() {
        return ModContent.SET_RELIC_TARGET.get();
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // Copied to a list for index access; the choice is uniform across locked stage parents.
        List<String> locked = List.copyOf(Locks.lockedStages());
        if (locked.isEmpty()) {
            // Aucun palier verrouillé : la relique n'est pas générée.
            return ItemStack.EMPTY;
        }
        // The chest's random source picks the target, so the roll follows the loot context rather
        // than a global random.
        stack.set(ModContent.TARGET_MOD.get(), locked.get(context.getRandom().nextInt(locked.size())));
        return stack;
    }
}

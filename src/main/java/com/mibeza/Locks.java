package com.mibeza;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModList;

/**
 * État des verrous : mods verrouillés et jour de leur déblocage.
 */
public final class Locks {
    private Locks() {}

    /** Objets de mibeza jamais verrouillés (codex, minerais, relique). */
    private static final Set<String> ALWAYS_USABLE = Set.of(
            "codex", "strange_relic", "strange_ore", "deepslate_strange_ore", "awakening_star");

    /** Mod verrouillé → jour de déblocage. */
    private static volatile Map<String, Integer> locked = Map.of();
    /**
     * Both sets are replaced whole and never mutated, so readers on other threads see either the
     * old state or the new one.
     */
    private static volatile Set<String> lockedStages = Set.of();

    public static void set(Map<String, Integer> lockedMods, Set<String> stageMods) {
        // Immutable copies. Later changes to the caller's maps do not affect the lock state, and
        // null keys or values are rejected.
        locked = Map.copyOf(lockedMods);
        lockedStages = Set.copyOf(stageMods);
    }

    public static void clear() {
        set(Map.of(), Set.of());
    }

    public static Set<String> lockedStages() {
        return lockedStages;
    }

    public static boolean isLocked(String modId) {
        return locked.containsKey(modId);
    }

    /**
     * Jour de déblocage du mod qui porte cet identifiant (null si utilisable).
     */
    public static Integer unlockDay(ResourceLocation id) {
        // The exemption applies only in the mibeza namespace. An item with the same path from
        // another mod is still checked.
        if (id.getNamespace().equals(Mibeza.MODID) && ALWAYS_USABLE.contains(id.getPath())) {
            return null;
        }
        // Locking is per namespace: every item, block and entity of a locked mod shares its unlock
        // day. Null means the mod is not locked.
        return locked.get(id.getNamespace());
    }

    public static Integer unlockDay(Item item) {
        return unlockDay(BuiltInRegistries.ITEM.getKey(item));
    }

    public static Integer unlockDay(ItemStack stack) {
        // An empty stack is never locked, so empty hands and empty slots pass every check.
        return stack.isEmpty() ? null : unlockDay(stack.getItem());
    }

    public static Integer unlockDay(Block block) {
        return unlockDay(BuiltInRegistries.BLOCK.getKey(block));
    }

    public static Integer unlockDay(EntityType<?> type) {
        return unlockDay(BuiltInRegistries.ENTITY_TYPE.getKey(type));
    }

    /** Nom affiché du mod, ou son identifiant s'il n'est pas installé. */
    public static String modName(String modId) {
        // Falls back to the raw id, so messages still work for ids that are not installed.
        return ModList.get().getModContainerById(modId)
                .map(mod -> mod.getModInfo().getDisplayName())
                .orElse(modId);
    }

    public static Map<String, Integer> all() {
        return locked;
    }
}

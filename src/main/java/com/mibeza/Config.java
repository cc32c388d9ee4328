/*
 * Declares the mod's common settings: whether mods also unlock as days pass, the number of days
 * between unlocks, the chance of a relic in a structure chest, and the ordered list of locked
 * mods. The Mibeza constructor registers the built spec as the common config.
 */
package com.mibeza;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration commune : déblocage des mods au fil des jours et par les reliques étranges.
 *
 * Format d'une entrée : "modid", "modid@jour" ou "modid+addon".
 *  - "mekanism"     -> débloqué au rythme automatique, après les précédents
 *  - "mekanism@12"  -> débloqué au jour 12
 */
public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue UNLOCK_BY_DAYS = BUILDER
            .comment("Si activé, les mods se débloquent aussi tout seuls au fil des jours (en secours des reliques)")
            .define("unlockByDays", true);

    /**
     * Whole days, from 1 to 1000, with a default of 5.
     */
    public static final ModConfigSpec.IntValue DAYS_BETWEEN_UNLOCKS = BUILDER
            .comment("Nombre de jours Minecraft entre deux déblocages de mods")
            .defineInRange("daysBetweenUnlocks", 5, 1, 1000);

    /**
     * Probability from 0.0 to 1.0, with a default of 0.25.
     */
    public static final ModConfigSpec.DoubleValue RELIC_CHEST_CHANCE = BUILDER
            .comment("Chance de trouver une relique étrange dans un coffre de structure (0 = jamais, 1 = toujours)")
            .defineInRange("relicChestChance", 0.25, 0.0, 1.0);

    public static final ModConfigSpec.ConfigValue<List<? extends String>> LOCKED_MODS = BUILDER
            .comment(
                    "Mods verrouillés, dans l'ordre de déblocage (identifiants de mod, ex : \"create\").",
                    "Le 1er se débloque après daysBetweenUnlocks jours, le 2e après le double, etc.",
                    "Pour choisir un jour précis : \"modid@jour\", ex : \"mekanism@12\".",
                    "Pour débloquer des addons avec leur mod : \"create+createdeco+create_connected\".",
                    "Les mods non installés sont ignorés.")
            .defineListAllowEmpty("lockedMods", List.of(Mibeza.MODID), () -> "",
                    o -> o instanceof String s
                            && s.matches("[a-z][a-z0-9_]{1,63}(\\+[a-z][a-z0-9_]{1,63})*(@\\d+)?"));

    /**
     * Static fields initialise in declaration order, so this line must stay below every define
     * call or the built spec would lack those values.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }
}

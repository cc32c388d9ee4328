package com.mibeza;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.ModList;

/**
 * Un palier : un mod principal et ses extensions, verrouillés ensemble et débloqués
 * ensemble à partir d'un jour donné.
 */
public record Stage(String modId, List<String> addons, int day) {

    /** Jamais verrouillés : le jeu en dépend. */
    private static final Set<String> PROTECTED = Set.of("minecraft", "neoforge");

    /** Tous les mods du palier, parent en tête. */
    public List<String> allMods() {
        List<String> all = new ArrayList<>(addons);
        // The parent is placed first, ahead of the addons.
        all.add(0, modId);
        return all;
    }

    /**
     * Lit les paliers depuis la config. Syntaxe d'une entrée : {@code modA@12} ou
     * {@code modA+modB} (les extensions derrière le mod principal) ; sans jour explicite,
     * le palier suit l'intervalle configuré. Les mods protégés ou absents sont ignorés.
     */
    public static List<Stage> fromConfig() {
        List<Stage> stages = new ArrayList<>();
        int interval = Config.DAYS_BETWEEN_UNLOCKS.getAsInt();
        List<? extends String> entries = Config.LOCKED_MODS.get();
        for (int i = 0; i < entries.size(); i++) {
            // "modA+modB@12" gives parts "modA+modB" and "12". A non-numeric day throws
            // NumberFormatException and stops the load.
            String[] parts = entries.get(i).split("@");
            // Without a day, the entry's position sets it: with an interval of 5 the third entry
            // unlocks on day 15. Skipped entries still use up a position.
            int day = parts.length > 1 ? Integer.parseInt(parts[1]) : (i + 1) * interval;
            List<String> mods = Arrays.stream(parts[0].split("\\+"))
                .filter(Stage::usable).toList();
            if (!mods.isEmpty()) {
                stages.add(new Stage(mods.get(0), mods.subList(1, mods.size()), day));
            }
        }
        // The sort is stable, so stages with the same day keep their config order.
        stages.sort(Comparator.comparingInt(Stage::day));
        return List.copyOf(stages);
    }

    private static boolean usable(String modId) {
        if (PROTECTED.contains(modId)) {
            Mibeza.LOGGER.warn("Le mod {} ne peut pas être verrouillé, ignoré", modId);
            return false;
        }
        if (!ModList.get().isLoaded(modId)) {
            Mibeza.LOGGER.warn("Le mod {} n'est pas installé, ignoré", modId);
            return false;
        }
        return true;
    }
}

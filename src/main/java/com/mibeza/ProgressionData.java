package com.mibeza;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * État des déblocages (persisté dans l'overworld). Seuls les paliers débloqués et l'auteur
 * du rituel final sont conservés : les paliers eux-mêmes proviennent de la config.
 */
public class ProgressionData extends SavedData {
    private static final String NAME = "mibeza_progression";
    /**
     * Holds stage parent ids only; addons are not stored.
     */
    private final Set<String> unlocked = new HashSet<>();
    /** Joueur qui a accompli le grand rituel final ; vide tant que la phase finale n'a pas eu lieu. */
    private String finalBy = "";

    /**
     * The state is always read from the overworld, whichever level the caller has.
     */
    public static ProgressionData get(ServerLevel overworld) {
        return overworld.getDataStorage().computeIfAbsent(
            new Factory<>(ProgressionData::new, ProgressionData::load, null), NAME);
    }

    /**
     * Missing keys give an empty list and an empty finalBy, so a new save loads as "nothing
     * unlocked".
     */
    private static ProgressionData load(CompoundTag tag, HolderLookup.Provider provider) {
        ProgressionData data = new ProgressionData();
        for (Tag entry : tag.getList("unlocked", ListTag.TAG_STRING)) {
            data.unlocked.add(entry.getAsString());
        }
        data.finalBy = tag.getString("final_by");
        return data;
    }

    /** Joueur qui a déclenché la phase finale, ou vide si elle n'a pas encore eu lieu. */
    public String finalBy() { return finalBy; }

    public void setFinalBy(String playerName) {
        this.finalBy = playerName;
        setDirty();
    }

    public boolean isUnlocked(String modId) {
        return unlocked.contains(modId);
    }

    public void setUnlocked(String modId, boolean value) {
        // The save is marked dirty only when the set actually changes, so repeated calls do not
        // rewrite the save.
        if (value ? unlocked.add(modId) : unlocked.remove(modId)) {
            setDirty();
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        unlocked.forEach(id -> list.add(StringTag.valueOf(id)));
        tag.put("unlocked", list);
        tag.putString("final_by", finalBy);
        return tag;
    }
}

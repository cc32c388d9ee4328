// Stand-in for FML's ModList: the mods found by their mods.toml, with minecraft and neoforge.
package net.neoforged.fml;

import java.util.*;

import net.neoforged.neoforgespi.language.IModInfo;

public class ModList {
    private static ModList instance;
    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) { this.mods = List.copyOf(mods); }

    /**
     * Null until of runs; FML builds the list itself while loading.
     */
    public static ModList get() { return instance; }
    public static void of(List<ModContainer> mods) { instance = new ModList(mods); }

    public List<ModContainer> getSortedMods() { return mods; }
    public boolean isLoaded(String modId) { return getModContainerById(modId).isPresent(); }
    public Optional<? extends ModContainer> getModContainerById(String modId) { return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst(); }

    public record Info(String getModId, String getDisplayName, String getDescription, String getVersion, Optional<String> getLogoFile,
            boolean getLogoBlur) implements IModInfo {}
}

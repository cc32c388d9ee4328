// Stand-in for NeoForge's IModInfo: a mod's entry in its mods.toml.
package net.neoforged.neoforgespi.language;

import java.util.Optional;

public interface IModInfo {
    String getModId();
    String getDisplayName();
    String getDescription();
    String getVersion();
    Optional<String> getLogoFile();
    boolean getLogoBlur();
}

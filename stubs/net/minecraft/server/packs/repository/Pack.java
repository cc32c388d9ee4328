// Stand-in for Minecraft's Pack.
package net.minecraft.server.packs.repository;

import net.minecraft.server.packs.*;

public final class Pack {
    private Pack() {}

    /**
     * Minecraft's interface also declares openFull, so a lambda can't implement it there.
     */
    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location);
    }
}

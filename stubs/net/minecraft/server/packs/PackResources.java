// Stand-in for Minecraft's PackResources: files at the root of a pack.
package net.minecraft.server.packs;

import java.io.InputStream;

import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    IoSupplier<InputStream> getRootResource(String... path);

    /**
     * Closing does nothing by default here; Minecraft's packs must implement close.
     */
    @Override default void close() {}
}

// Stand-in for Minecraft's PreparableReloadListener: reloads from the data packs.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /**
     * Runs synchronously here; Minecraft's reload is asynchronous and returns a CompletableFuture.
     */
    void reload(ResourceManager manager);
}

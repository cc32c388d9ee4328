// Stand-in for NeoForge's ResourcePackLoader: a mod's files as a pack.
package net.neoforged.neoforge.resource;

import java.nio.file.*;
import java.util.Optional;

import net.minecraft.server.packs.repository.Pack;
import net.neoforged.fml.ModList;

public final class ResourcePackLoader {
    private ResourcePackLoader() {}

    public static Optional<Pack.ResourcesSupplier> getPackFor(String modId) {
        return ModList.get().getModContainerById(modId).filter(mod -> mod.getRoot() != null).map(mod -> location -> path -> {
            Path file = mod.getRoot().resolve(String.join("/", path));
            return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
        });
    }
}

// Stand-in for Minecraft's DimensionDataStorage: saved data read from and written to the world's data folder.
package net.minecraft.world.level.saveddata;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class DimensionDataStorage {
    private static final HolderLookup.Provider PROVIDER = new HolderLookup.Provider() {};
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try (DataInputStream input = new DataInputStream(Files.newInputStream(file))) {
                return factory.deserializer().apply(CompoundTag.read(input), PROVIDER);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            // The tag is written bare and uncompressed. Vanilla gzips it inside a compound holding
            // the data and a data version.
            try (DataOutputStream output = new DataOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                entry.getValue().save(new CompoundTag(), PROVIDER).write(output);
            }
            entry.getValue().setDirty(false);
        }
    }
}

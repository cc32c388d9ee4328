// Stand-in for Minecraft's ResourceManager: the data/ folders of the loaded mods' roots.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public record ResourceManager(List<Path> roots) {
    /**
     * Keys here drop the folder and extension, and values are file paths; Minecraft keeps the full
     * path and returns Resource values.
     */
    public Map<ResourceLocation, Path> listResources(String folder, String extension) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (Path root : roots) {
            if (!Files.isDirectory(root.resolve("data"))) continue;
            try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                files.filter(file -> file.toString().endsWith(extension)).forEach(file -> {
                    Path relative = root.resolve("data").relativize(file);
                    String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                    if (path.startsWith(folder + "/")) {
                        String name = path.substring(folder.length() + 1, path.length() - extension.length());
                        found.put(ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), name), file);
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}

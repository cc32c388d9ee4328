// Stand-in for Minecraft's SimpleJsonResourceReloadListener: parses data/<ns>/<directory>/*.json and hands them to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.*;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.nio.file.Files;
import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public void reload(ResourceManager manager) {
        // Reads and applies in one call; Minecraft prepares off the main thread, then applies.
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        manager.listResources(directory, ".json").forEach((id, file) -> {
            try (Reader reader = Files.newBufferedReader(file)) {
                files.put(id, gson.fromJson(reader, JsonElement.class));
            } catch (Exception e) {
                LogUtils.getLogger().error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        apply(files, manager, ProfilerFiller.EMPTY);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);
}

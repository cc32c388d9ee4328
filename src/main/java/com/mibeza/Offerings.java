/*
 * Keeps, per mod id, a list of items and counts. The server copy is filled from data pack JSON on
 * each reload, and the client copy from a sync payload. Each map is replaced whole by an immutable
 * copy held in a volatile field, so a reader sees either the old map or the new one, never a mix.
 */
package com.mibeza;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;

public final class Offerings {

    /**
     * Exempt from the loaded-mod check in Loader, so offerings can exist under this id though no
     * mod has it.
     */
    public static final String FINAL = "mibeza_final";

    public record Cost(Item item, int count) {

        public static final StreamCodec<RegistryFriendlyByteBuf, Cost> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.registry(Registries.ITEM), Cost::item,
                ByteBufCodecs.VAR_INT, Cost::count,
                Cost::new
        );
    }

    /**
     * Both start empty, so lookups before the first reload or sync return empty lists.
     */
    private static volatile Map<String, List<Cost>> server = Map.of();
    private static volatile Map<String, List<Cost>> client = Map.of();

    private Offerings() {
    }

    public static Map<String, List<Cost>> server() {
        return server;
    }

    /**
     * A mod with no entry yields an empty list, never null.
     */
    public static List<Cost> forServer(String modId) {
        return server.getOrDefault(modId, List.of());
    }

    public static List<Cost> forClient(String modId) {
        return client.getOrDefault(modId, List.of());
    }

    public static void setClient(Map<String, List<Cost>> offerings) {
        client = copy(offerings);
    }

    /**
     * List.copyOf and Map.copyOf make the map and every list unmodifiable, so later changes to the
     * source never reach readers; both throw on null keys, values or elements.
     */
    private static Map<String, List<Cost>> copy(Map<String, List<Cost>> source) {
        Map<String, List<Cost>> copy = new HashMap<>();
        source.forEach((modId, costs) -> copy.put(modId, List.copyOf(costs)));
        return Map.copyOf(copy);
    }

    // Reads offering costs from data pack JSON files; entries for mods that are not loaded are skipped
    static class Loader extends SimpleJsonResourceReloadListener {

        Loader() {
            // Reads every JSON file under data/<namespace>/mibeza_offerings/ in the loaded data
            // packs. Each file gives a "mod" id and an "items" array of objects with "id" and an
            // optional "count", which defaults to 1.
            super(new Gson(), "mibeza_offerings");
        }

        @Override
        protected void apply(Map<ResourceLocation, JsonElement> images,
                             ResourceManager resourceManager,
                             ProfilerFiller profilerFiller) {
            Map<String, List<Cost>> loaded = new HashMap<>();
            // A runtime failure in a file, such as a missing field, malformed id or unknown item,
            // drops that whole file and logs a warning; the other files still load. Two files
            // naming the same mod overwrite each other, and the last one processed wins.
            images.forEach((fileId, json) -> {
                try {
                    JsonObject object = GsonHelper.convertToJsonObject(json, "offering");
                    String modId = GsonHelper.getAsString(object, "mod");
                    if (!modId.equals(FINAL) && !ModList.get().isLoaded(modId)) {
                        return;
                    }

                    List<Cost> costs = new ArrayList<>();
                    for (JsonElement element : GsonHelper.getAsJsonArray(object, "items")) {
                        JsonObject entry = GsonHelper.convertToJsonObject(element, "item");
                        ResourceLocation itemId = ResourceLocation.parse(GsonHelper.getAsString(entry, "id"));
                        Item item = BuiltInRegistries.ITEM.getOptional(itemId)
                                .orElseThrow(() -> new IllegalArgumentException("objet inconnu " + itemId));
                        costs.add(new Cost(item, GsonHelper.getAsInt(entry, "count", 1)));
                    }
                    loaded.put(modId, costs);
                } catch (RuntimeException exception) {
                    Mibeza.LOGGER.warn("Offrande {} ignorée : {}", fileId, exception.getMessage());
                }
            });

            // The map is published only after every file is read, so a reload swaps it in one
            // write. The logged count is the number of mods with offerings, not the number of
            // files.
            server = copy(loaded);
            Mibeza.LOGGER.info("{} offrande(s) chargée(s)", loaded.size());
        }
    }
}

// Stand-in for Minecraft's Language: en_us.json of every loaded namespace.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.*;
import java.nio.file.*;
import java.util.*;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {}

    public static void load(List<Path> roots) throws IOException {
        for (Path root : roots) {
            if (!Files.isDirectory(root.resolve("assets"))) continue;
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(root.resolve("assets"))) {
                for (Path file : namespaces) {
                    Path lang = file.resolve("lang/en_us.json");
                    if (!Files.exists(lang)) continue;
                    try (Reader reader = Files.newBufferedReader(lang)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        }
    }

    public static String getOrDefault(String key) { return TEXTS.getOrDefault(key, key); }
}

// Stand-in for FML's ModConfig.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.*;
import com.electronwill.nightconfig.toml.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.slf4j.*;

public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfig.class);
    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /**
     * Loads any type from the given folder and rewrites the file when values were reset; NeoForge
     * loads through its config tracker and reads server configs from each world's serverconfig
     * folder.
     */
    public void load(Path configDir) {
        Path file = configDir.resolve(getFileName());
        boolean exists = Files.exists(file);
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        if (exists) {
            new TomlParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR, StandardCharsets.UTF_8);
        }
        CommentedConfig found = CommentedConfig.copy(config);
        List<String> reset = spec.correct(config);
        for (String key : exists ? reset : List.<String>of()) {
            LOGGER.warn("Config {}: {} = {} is missing or invalid, using default {}", file, key, found.get(key), config.get(key));
        }
        if (!exists || !reset.isEmpty()) {
            try {
                Files.createDirectories(configDir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            new TomlWriter().write(config, file, WritingMode.REPLACE, StandardCharsets.UTF_8);
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}

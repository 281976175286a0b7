// Stand-in for FML's ModContainer: only what the gnomes mod uses.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    public static Path configDir = Path.of("config");
    private final Map<Class<?>, Object> extensions = new HashMap<>();
    private final Map<String, ModConfigSpec> configs = new HashMap<>();

    /**
     * Reads the file from configDir at once; NeoForge only tracks the config here and loads it
     * later.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) { configs.put(fileName, spec); spec.load(configDir.resolve(fileName)); }
    public Map<String, ModConfigSpec> getConfigs() { return configs; }
    public <T> void registerExtensionPoint(Class<T> point, T extension) { extensions.put(point, extension); }
    public <T> Optional<T> getCustomExtension(Class<T> point) { return Optional.ofNullable(point.cast(extensions.get(point))); }
}

// Stand-in for NeoForge's ModConfig: only what the gnomes mod uses.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}

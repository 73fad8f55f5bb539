// Stand-in for NeoForge 21.1 (FML): the kinds of mod config.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}

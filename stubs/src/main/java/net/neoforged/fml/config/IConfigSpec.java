// Stand-in for NeoForge 21.1 (FML): a config spec the loader loads at its time.
package net.neoforged.fml.config;

public interface IConfigSpec {
    /** Loads the values; with no config file here, each takes its default. */
    void acceptConfig();
}

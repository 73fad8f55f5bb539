// Stand-in for NeoForge 21.1 (FML): a loaded mod, its bus and its configs.
package net.neoforged.fml;

import java.util.*;

import net.neoforged.fml.config.*;

public class ModContainer {
    private final String modId;
    final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.put(type, spec);
    }
}

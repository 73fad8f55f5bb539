// Stand-in for Minecraft 1.21.1: the JSON format with the registries that references resolve against.
package net.minecraft.resources;

import com.mojang.serialization.JsonOps;

import net.minecraft.core.RegistryAccess;

public class RegistryOps extends JsonOps {
    final RegistryAccess access;

    public RegistryOps(RegistryAccess access) {
        this.access = access;
    }
}

// Stand-in for Minecraft 1.21.1: the registries a server has, built-in and loaded from data.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.*;

/**
 * A mutable class filled through add; Minecraft's RegistryAccess is an interface without add.
 */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    public <E> Registry<E> add(Registry<E> registry) {
        registries.put(registry.key(), registry);
        return registry;
    }

    public Collection<Registry<?>> registries() {
        return registries.values();
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return registry;
    }
}

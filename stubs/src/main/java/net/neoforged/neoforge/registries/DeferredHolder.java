// Stand-in for NeoForge 21.1: a registry entry named before it is registered, resolved when asked for.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Unlike NeoForge, which binds the holder once and keeps it, this stub looks the registry
        // up again on every call.
        Registry<R> registry = BuiltInRegistries.REGISTRY.registryOrThrow(ResourceKey.createRegistryKey(key.registry()));
        R value = registry.get(key.location());
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key.location());
        }
        return (T) value;
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }
}

// Stand-in for Minecraft 1.21.1: an id-to-value registry with holders and block tags.
package net.minecraft.core;

import com.mojang.serialization.*;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

import java.util.*;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final List<T> byIndex = new ArrayList<>();
    private final Map<T, Set<TagKey<T>>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        }
        registry.byId.put(id, new Holder.Reference<>(ResourceKey.create(registry.key, id), value));
        registry.ids.put(value, id);
        registry.byIndex.add(value);
        return value;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public int getId(T value) {
        return byIndex.indexOf(value);
    }

    public T byId(int id) {
        // An index out of range throws IndexOutOfBoundsException in this stub, unlike Minecraft,
        // which returns null.
        return byIndex.get(id);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byId.get(key.location()));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location()));
    }

    public Holder<T> wrapAsHolder(T value) {
        // An unregistered value gives null in this stub, unlike Minecraft, which wraps it in a
        // direct holder.
        return byId.get(ids.get(value));
    }

    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> byId.containsKey(id) ? DataResult.success(get(id))
                : DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id), this::getKey);
    }

    public void bindTag(TagKey<T> tag, T value) {
        tags.computeIfAbsent(value, v -> new HashSet<>()).add(tag);
    }

    public boolean isTagged(TagKey<T> tag, T value) {
        return tags.getOrDefault(value, Set.of()).contains(tag);
    }
}

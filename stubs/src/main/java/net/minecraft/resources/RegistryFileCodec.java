// Stand-in for Minecraft 1.21.1: decodes a reference by id to an entry already loaded into a registry.
package net.minecraft.resources;

import com.mojang.serialization.*;

import net.minecraft.core.*;

import java.util.List;

public final class RegistryFileCodec {

    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registry) {
        return (ops, input) -> ResourceLocation.CODEC.parse(ops, input).flatMap(id -> {
            if (!(ops instanceof RegistryOps registryOps)) {
                return DataResult.error(() -> "Can't find registry " + registry.location());
            }
            return registryOps.access.registryOrThrow(registry).getHolder(ResourceKey.create(registry, id))
                    .<DataResult<Holder<E>>>map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Missing element " + id + " in " + registry.location()));
        });
    }

    /** One id or a list of ids. */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registry) {
        Codec<Holder<E>> element = create(registry);
        // A #tag reference fails here, because # is not valid in an id; the real holder-set codec
        // resolves it to the tag's members.
        return (ops, input) -> input != null && input.isJsonArray() ? element.listOf().parse(ops, input).map(HolderSet::direct)
                : element.parse(ops, input).map(holder -> HolderSet.direct(List.of(holder)));
    }
}

// Stand-in for Minecraft 1.21.1: a namespaced id.
package net.minecraft.resources;

import com.mojang.serialization.*;

public record ResourceLocation(String getNamespace, String getPath) {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString);

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String id) {
        // The characters are not checked here; the real parse throws on an invalid id.
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static DataResult<ResourceLocation> read(String id) {
        return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? DataResult.success(parse(id))
                : DataResult.error(() -> "Not a valid resource location: " + id);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}

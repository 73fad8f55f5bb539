// Stand-in for Minecraft 1.21.1: a loot table, loaded from data; its rolls are not modelled.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.*;

public final class LootTable {
    /**
     * Accepts any JSON object without reading its pools.
     */
    public static final Codec<LootTable> DIRECT_CODEC = (ops, input) -> input != null && input.isJsonObject()
            ? DataResult.success(new LootTable()) : DataResult.error(() -> "Not a loot table: " + input);
}

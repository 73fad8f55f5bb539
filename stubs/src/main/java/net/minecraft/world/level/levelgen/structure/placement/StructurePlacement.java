// Stand-in for Minecraft 1.21.1: picks the chunks a structure set may start in.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.*;

public abstract class StructurePlacement {
    /**
     * Knows only random_spread; Minecraft also has concentric_rings.
     */
    public static final Codec<StructurePlacement> CODEC = Codec.STRING.dispatch("type", p -> "minecraft:random_spread",
            type -> type.equals("minecraft:random_spread") ? RandomSpreadStructurePlacement.CODEC
                    : MapCodec.of((ops, input) -> DataResult.error(() -> "Unknown placement type: " + type)));

    public abstract boolean isStructureChunk(long seed, int chunkX, int chunkZ);
}

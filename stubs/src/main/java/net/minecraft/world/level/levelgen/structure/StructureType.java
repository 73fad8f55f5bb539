// Stand-in for Minecraft 1.21.1: a kind of structure, named in data by its registry id.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}

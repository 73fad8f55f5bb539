// Stand-in for Minecraft 1.21.1: loads a saved piece of its type back from its tag.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.*;

public interface StructurePieceType {
    /**
     * Unlike Minecraft, the jigsaw loader here is contextless, so the serialization context is
     * ignored.
     */
    StructurePieceType JIGSAW = Registry.register(BuiltInRegistries.STRUCTURE_PIECE, "jigsaw",
            (ContextlessType) PoolElementStructurePiece::new);

    StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);

    interface ContextlessType extends StructurePieceType {
        StructurePiece load(CompoundTag tag);

        @Override
        default StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag) {
            return load(tag);
        }
    }
}

// Stand-in for Minecraft 1.21.1: a start's pieces, saved to tags and loaded back by piece type.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.*;

public record PiecesContainer(List<StructurePiece> pieces) {

    public boolean isEmpty() {
        return pieces.isEmpty();
    }

    public BoundingBox calculateBoundingBox() {
        return pieces.stream().map(StructurePiece::getBoundingBox).reduce(BoundingBox::encapsulate).orElseThrow();
    }

    public List<CompoundTag> save(StructurePieceSerializationContext context) {
        return pieces.stream().map(piece -> piece.createTag(context)).toList();
    }

    /**
     * Parses each id as saved; Minecraft lower-cases ids and maps older renamed ones first.
     */
    public static PiecesContainer load(List<CompoundTag> tags, StructurePieceSerializationContext context) {
        return new PiecesContainer(tags.stream().map(tag -> BuiltInRegistries.STRUCTURE_PIECE
                .get(ResourceLocation.parse(tag.getString("id"))).load(context, tag)).toList());
    }
}

// Stand-in for Minecraft 1.21.1: a structure started in a chunk, with its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

public final class StructureStart {
    /**
     * Has a null chunk position, where Minecraft's invalid start sits at chunk 0, 0.
     */
    public static final StructureStart INVALID_START = new StructureStart(null, null, new PiecesContainer(List.of()));

    private final Structure structure;
    private final ChunkPos chunkPos;
    private final PiecesContainer pieceContainer;

    public StructureStart(Structure structure, ChunkPos chunkPos, PiecesContainer pieceContainer) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieceContainer = pieceContainer;
    }

    public boolean isValid() {
        return !pieceContainer.isEmpty();
    }

    public BoundingBox getBoundingBox() {
        return pieceContainer.calculateBoundingBox();
    }

    public PiecesContainer getPieces() {
        return pieceContainer;
    }

    /** Post-processes each piece that reaches into the box, then the structure's after-place step. */
    public void placeInChunk(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos) {
        List<StructurePiece> pieces = pieceContainer.pieces();
        if (pieces.isEmpty()) {
            return;
        }
        BoundingBox first = pieces.get(0).getBoundingBox();
        BlockPos pivot = new BlockPos(first.getCenter().getX(), first.minY(), first.getCenter().getZ());
        for (StructurePiece piece : pieces) {
            if (piece.getBoundingBox().intersects(box)) {
                piece.postProcess(level, structureManager, generator, random, box, chunkPos, pivot);
            }
        }
        structure.afterPlace(level, structureManager, generator, random, box, chunkPos, pieceContainer);
    }
}

/*
 * Marks out the grove's footprint as a structure piece that carries only its bounding box, places
 * no blocks, and hands that same box to the NeoForge beardifier hook with no terrain adjustment
 * and a ground delta of zero.
 */
package mod.gottsch.neoforge.treasure2.core.structure.grove;

import mod.gottsch.neoforge.treasure2.core.structure.TreasureStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.common.world.PieceBeardifierModifier;

/**
 * The grove's area: a blockless {@link PieceBeardifierModifier} piece whose bounding box is
 * used as the beardifier box for the structure.
 */
public class WitherGroveAreaPiece extends StructurePiece implements PieceBeardifierModifier {

    /**
     * The given box is the piece's whole state, and the generation depth is fixed at zero.
     */
    public WitherGroveAreaPiece(BoundingBox area) {
        super(TreasureStructures.WITHER_GROVE_AREA_PIECE.get(), 0, area);
    }

    /**
     * Reloading relies on the base constructor, which restores the bounding box from the tag.
     */
    public WitherGroveAreaPiece(CompoundTag tag) {
        super(TreasureStructures.WITHER_GROVE_AREA_PIECE.get(), tag);
    }

    /**
     * Nothing extra is written because the base class already saves the bounding box.
     */
    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        // everything rides the bounding box
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        // Terrain-only piece: places no blocks.
    }

    @Override
    public BoundingBox getBeardifierBox() {
        // Returns the same box that was set at construction or restored from the tag.
        return this.boundingBox;
    }

    @Override
    public TerrainAdjustment getTerrainAdjustment() {
        return TerrainAdjustment.NONE;
    }

    @Override
    public int getGroundLevelDelta() {
        // Zero asks for no vertical offset of the ground level.
        return 0;
    }
}

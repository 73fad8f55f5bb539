/*
 * Builds a bounding box for one wither tree when the piece is first created, saves and loads its
 * four inputs as NBT, and rebuilds the tree in postProcess. Each chunk that postProcess runs for
 * seats a fresh blueprint near the stored origin and lays only the blocks that fall inside that
 * chunk's box. The piece asks for no terrain adjustment.
 */
package mod.gottsch.neoforge.treasure2.core.structure.grove;

import mod.gottsch.neoforge.treasure2.core.structure.TreasureStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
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
 * A structure piece holding a single wither tree. It stores only the origin, seed, archetype and
 * scale, and rebuilds the blueprint from them when it is placed.
 */
public class WitherTreePiece extends StructurePiece implements PieceBeardifierModifier {
	private static final String ORIGIN = "Origin";
	private static final String SEED = "Seed";
	private static final String ARCHETYPE = "Archetype";
	private static final String SCALE = "Scale";

	private final BlockPos origin;
	private final long seed;
	private final WitherTreeArchetype archetype;
	private final float scale;

	public WitherTreePiece(BlockPos origin, long seed, WitherTreeArchetype archetype, float scale) {
		// The box comes from a blueprint built here and then discarded; postProcess builds again
		// from the same inputs, so the box matches the placed tree only if those inputs yield the
		// same blueprint.
		super(TreasureStructures.WITHER_TREE_PIECE.get(), 0, WitherTreeBuilder.build(seed, archetype, scale).bounds(origin));
		this.origin = origin;
		this.seed = seed;
		this.archetype = archetype;
		this.scale = scale;
	}

	public WitherTreePiece(CompoundTag tag) {
		super(TreasureStructures.WITHER_TREE_PIECE.get(), tag);
		// A tag without an Origin position makes loading throw instead of producing a piece with
		// no origin.
		this.origin = NbtUtils.readBlockPos(tag, ORIGIN).orElseThrow();
		this.seed = tag.getLong(SEED);
		// The tag keys and formats here must stay in step with addAdditionalSaveData, which writes
		// the archetype by name().
		this.archetype = WitherTreeArchetype.byName(tag.getString(ARCHETYPE));
		this.scale = tag.getFloat(SCALE);
	}

	@Override
	protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
		tag.put(ORIGIN, NbtUtils.writeBlockPos(origin));
		tag.putLong(SEED, seed);
		tag.putString(ARCHETYPE, archetype.name());
		tag.putFloat(SCALE, scale);
	}

	@Override
	public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
			RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
		// seat the tree on the ground near the stored origin; skip it when no seat is found
		BlockPos ground = WitherTreeBlueprint.seat(level, origin);
		if (ground != null) {
			// The seat can lie up to SEAT_RISE above or SEAT_DEPTH below the origin, while the
			// bounds were computed from the origin itself.
			WitherTreeBuilder.build(seed, archetype, scale).place(level, ground, chunkBox);
		}
	}

	@Override
	public BoundingBox getBeardifierBox() {
		return this.boundingBox;
	}

	@Override
	public TerrainAdjustment getTerrainAdjustment() {
		// Terrain is left unshaped; the tree rests on whatever ground seat finds.
		return TerrainAdjustment.NONE;
	}

	@Override
	public int getGroundLevelDelta() {
		return 0;
	}
}

package mod.gottsch.neoforge.treasure2.core.structure.grove;

import java.util.ArrayList;
import java.util.List;

import mod.gottsch.neoforge.treasure2.core.block.ClingingStrangleVinesBlock;
import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.block.WitherwoodRotatedPillarBlock;
import mod.gottsch.neoforge.treasure2.core.structure.TreasureStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.common.world.PieceBeardifierModifier;

/**
 * A fallen witherwood log: a row of hollow witherwood log segments laid along a direction at the
 * origin's level, each optionally mossy and topped with withered leaf litter or clinging strangle
 * vines, with an optional upright witherwood stump two blocks behind the origin.
 */
public class WitherFallenLogPiece extends StructurePiece implements PieceBeardifierModifier {
    /**
     * These keys name the saved NBT fields. Renaming one stops pieces already saved in a world
     * from loading, since the tag constructor reads the same keys.
     */
    private static final String ORIGIN = "Origin";
    private static final String DIRECTION = "Direction";
    private static final String LENGTH = "Length";
    private static final String SEED = "Seed";

    /** Trunk segment count bounds, excluding the stump. */
    public static final int MIN_LENGTH = 3;
    public static final int MAX_LENGTH = 6;

    /** Per-segment chances (independent). */
    private static final float MOSSY_PROBABILITY = 0.4f;
    private static final float LEAF_LITTER_PROBABILITY = 0.2f;

    /** Chance of a witherwood stump behind the trunk's start. */
    private static final float STUMP_PROBABILITY = 0.5f;
    /** Chance a trunk segment without leaf litter gets clinging strangle vines. */
    private static final float STRANGLE_VINES_PROBABILITY = 0.3f;
    /**
     * Mixed with the seed and the segment index to give each segment its own vine roll. Changing
     * it moves vines for every existing seed but leaves the log layout unchanged.
     */
    private static final long STRANGLE_VINES_SALT = 0xA54FF53A5F1D36F1L;

    /** Block update flags: notify clients, skip neighbor shape updates. */
    private static final int FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

    private final BlockPos origin;
    private final Direction direction;
    private final int length;
    private final long seed;

    /** One planted column: the block stack rising from the seat, plus an optional topper. */
    private record Cell(int step, BlockState[] stack, BlockState cover) {
    }

    public WitherFallenLogPiece(BlockPos origin, Direction direction, int length, long seed) {
        super(TreasureStructures.WITHER_FALLEN_LOG_PIECE.get(), 0, bounds(origin, direction, length));
        this.origin = origin;
        this.direction = direction;
        this.length = length;
        this.seed = seed;
    }

    public WitherFallenLogPiece(CompoundTag tag) {
        super(TreasureStructures.WITHER_FALLEN_LOG_PIECE.get(), tag);
        // A tag without an origin throws here rather than building a piece at a default position.
        this.origin = NbtUtils.readBlockPos(tag, ORIGIN).orElseThrow();
        // Must stay paired with get3DDataValue in addAdditionalSaveData.
        this.direction = Direction.from3DDataValue(tag.getInt(DIRECTION));
        this.length = tag.getInt(LENGTH);
        this.seed = tag.getLong(SEED);
    }

    /** Footprint including the stump two blocks behind the origin, padded vertically. */
    private static BoundingBox bounds(BlockPos origin, Direction direction, int length) {
        // A negative distance goes against the direction. Example: origin (0,64,0), EAST, length 4
        // gives stump x=-2, end x=3, so the box spans x -2..3, z 0..0, y 53..74. min/max keep it
        // valid for negative-facing directions.
        BlockPos stump = origin.relative(direction, -2);
        BlockPos end = origin.relative(direction, length - 1);
        return new BoundingBox(
                Math.min(stump.getX(), end.getX()), origin.getY() - WitherTreeBlueprint.SEAT_DEPTH - 1, Math.min(stump.getZ(), end.getZ()),
                Math.max(stump.getX(), end.getX()), origin.getY() + WitherTreeBlueprint.SEAT_RISE + 4, Math.max(stump.getZ(), end.getZ()));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.put(ORIGIN, NbtUtils.writeBlockPos(this.origin));
        tag.putInt(DIRECTION, this.direction.get3DDataValue());
        tag.putInt(LENGTH, this.length);
        tag.putLong(SEED, this.seed);
    }

    /** Builds the log segments and the optional stump from the piece's seed, the same for every chunk. */
    private List<Cell> cells() {
        // A fresh source from the stored seed makes every chunk rebuild identical cells; the
        // random passed to postProcess is never used for layout. Draw order (mossy, litter,
        // facing, amount per segment, then stump) fixes the result, so an added draw reshapes
        // every later cell.
        RandomSource random = new XoroshiroRandomSource(this.seed);
        List<Cell> cells = new ArrayList<>();

        BlockState hollow = TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get().defaultBlockState();
        for (int i = 0; i < this.length; i++) {
            BlockState log = hollow
                    .setValue(RotatedPillarBlock.AXIS, this.direction.getAxis())
                    .setValue(WitherwoodRotatedPillarBlock.MOSSY, random.nextFloat() < MOSSY_PROBABILITY);
            BlockState cover = random.nextFloat() < LEAF_LITTER_PROBABILITY
                    ? TreasureBlocks.WITHERED_LEAF_LITTER.get().defaultBlockState()
                            .setValue(PinkPetalsBlock.FACING, Direction.Plane.HORIZONTAL.getRandomDirection(random))
                            .setValue(PinkPetalsBlock.AMOUNT, 1 + random.nextInt(3))
                    : null;
            // Vines only where no litter landed; drawn from a separate stream so the main sequence is unchanged.
            if (cover == null
                    && new XoroshiroRandomSource(this.seed ^ STRANGLE_VINES_SALT ^ i).nextFloat()
                            < STRANGLE_VINES_PROBABILITY) {
                cover = TreasureBlocks.CLINGING_STRANGLE_VINES.get().on(Direction.DOWN);
            }
            cells.add(new Cell(i, new BlockState[] { log }, cover));
        }

        // The stump roll comes after all segment draws, so whether a stump appears also depends on
        // how many litter draws came before.
        if (random.nextFloat() < STUMP_PROBABILITY) {
            // One or two blocks tall; the bottom block is always mossy.
            int height = 1 + random.nextInt(2);
            BlockState[] stack = new BlockState[height];
            for (int h = 0; h < height; h++) {
                stack[h] = hollow
                        .setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y)
                        .setValue(WitherwoodRotatedPillarBlock.MOSSY, h == 0 || random.nextBoolean());
            }
            // Step -2 puts the stump two blocks behind the origin, matching the offset used in
            // bounds.
            cells.add(new Cell(-2, stack, null));
        }
        return cells;
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        for (Cell cell : cells()) {
            BlockPos column = this.origin.relative(this.direction, cell.step());
            // Only x and z are tested, by pinning y to the box floor. Columns in other chunks are
            // placed when those chunks run postProcess.
            if (!chunkBox.isInside(new BlockPos(column.getX(), chunkBox.minY(), column.getZ()))) {
                continue;
            }
            BlockPos ground = WitherTreeBlueprint.seat(level, column);
            // Only plant where the surface is at the origin's level or one block below, and not under fluid.
            if (ground == null || ground.getY() > this.origin.getY()
                    || ground.getY() < this.origin.getY() - 1
                    || !level.getBlockState(ground.above()).getFluidState().isEmpty()) {
                continue;
            }
            // The stump stays on its own ground, at the origin level or one below. Segments are
            // lifted to the origin level so the trunk stays flat.
            if (cell.step() >= 0) {
                if (ground.getY() < this.origin.getY()) {
                    // One block lower: fill the gap with the ground block so the log stays level;
                    // skip the cell if something solid is in the way.
                    BlockState existing = level.getBlockState(ground.above());
                    if (!existing.isAir() && !existing.canBeReplaced()
                            && !(existing.getBlock() instanceof BushBlock)) {
                        continue;
                    }
                    // The gap takes the same state as the ground beneath it.
                    level.setBlock(ground.above(), level.getBlockState(ground), FLAGS);
                }
                ground = new BlockPos(ground.getX(), this.origin.getY(), ground.getZ());
            }
            BlockState[] stack = cell.stack();
            for (int h = 0; h < stack.length; h++) {
                BlockPos pos = ground.above(1 + h);
                BlockState existing = level.getBlockState(pos);
                // An obstacle stops the rest of the stack, and then no cover is placed either.
                if (!existing.isAir() && !existing.canBeReplaced() && !(existing.getBlock() instanceof BushBlock)) {
                    break;
                }
                level.setBlock(pos, stack[h], FLAGS);
                // Cover only goes on the topmost stack block and only into air, so it never
                // replaces terrain.
                if (cell.cover() != null && h == stack.length - 1) {
                    BlockPos above = pos.above();
                    if (level.getBlockState(above).isAir()) {
                        level.setBlock(above, cell.cover(), FLAGS);
                    }
                }
            }
        }
    }

    @Override
    public BoundingBox getBeardifierBox() {
        // Reports the full footprint, stump included; with NONE and a zero delta the terrain is
        // not reshaped around it.
        return this.boundingBox;
    }

    @Override
    public TerrainAdjustment getTerrainAdjustment() {
        return TerrainAdjustment.NONE;
    }

    @Override
    public int getGroundLevelDelta() {
        return 0;
    }
}

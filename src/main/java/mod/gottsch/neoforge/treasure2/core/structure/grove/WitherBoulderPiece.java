package mod.gottsch.neoforge.treasure2.core.structure.grove;

import java.util.HashMap;
import java.util.Map;

import mod.gottsch.neoforge.treasure2.core.block.ClingingStrangleVinesBlock;
import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.common.world.PieceBeardifierModifier;

/**
 * A small boulder of mossy cobblestone or cobbled deepslate, generated from a seed.
 *
 * Only the origin and seed are stored; the shape lives in a pure
 * {@link #shape(long)} that is evaluated again on each pass.
 */
public class WitherBoulderPiece extends StructurePiece implements PieceBeardifierModifier {
    private static final String ORIGIN = "Origin";
    private static final String SEED = "Seed";
    private static final int REACH = 3;
    private static final int MAX_HEIGHT = 3;

    /** Furthest a column's ground may lie above or below the origin height. */
    private static final int RELIEF = 4;
    /** Chance a height-one column without a taller neighbour is capped with a slab. */
    private static final float SLAB_PROBABILITY = 0.6F;

    /** Chance of a leaf litter cover on a boulder's top stone. */
    private static final float LEAF_LITTER_PROBABILITY = 0.15F;
    /** Chance a cover-less top stone carries a clinging strangle vine, hanging down. */
    private static final float STRANGLE_VINES_PROBABILITY = 0.25F;
    /**
     * Mixed into the seed so vine rolls draw from their own streams and never shift the shape
     * rolls.
     */
    private static final long STRANGLE_VINES_SALT = 0x3C6EF372FE94F82BL;
    /** Chance a course's exposed face carries clinging strangle vines. */
    private static final float SIDE_VINES_PROBABILITY = 0.35F;

    private final BlockPos origin;
    private final long seed;

    /**
     * Sends the change to clients but skips neighbour shape updates while the world is generated.
     */
    private static final int FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

    /** The stone a boulder is built from, with its mottling, stairs and slab. */
    private enum Stone {
        MOSSY(Blocks.MOSSY_COBBLESTONE, Blocks.COBBLESTONE, 0.25F,
                Blocks.MOSSY_COBBLESTONE_STAIRS, Blocks.MOSSY_COBBLESTONE_SLAB),
        DEEPSLATE(Blocks.COBBLED_DEEPSLATE, Blocks.TUFF, 0.35F,
                Blocks.COBBLED_DEEPSLATE_STAIRS, Blocks.COBBLED_DEEPSLATE_SLAB);

        final Block main;
        final Block mix;
        final float mixProbability;
        final Block stairs;
        final Block slab;

        Stone(Block main, Block mix, float mixProbability, Block stairs, Block slab) {
            this.main = main;
            this.mix = mix;
            this.mixProbability = mixProbability;
            this.stairs = stairs;
            this.slab = slab;
        }
    }

    /** A footprint cell's column: its height, stacked block states and optional cover. */
    private record Column(int height, BlockState[] cells, BlockState cover) {}

    public WitherBoulderPiece(BlockPos origin, long seed) {
        super(TreasureStructures.WITHER_BOULDER_PIECE.get(), 0, bounds(origin));
        this.origin = origin;
        this.seed = seed;
    }

    public WitherBoulderPiece(CompoundTag tag) {
        super(TreasureStructures.WITHER_BOULDER_PIECE.get(), tag);
        // A tag without an origin fails to load instead of placing the boulder at a default
        // position.
        this.origin = NbtUtils.readBlockPos(tag, ORIGIN).orElseThrow();
        this.seed = tag.getLong(SEED);
    }

    /**
     * Reaches one cell past REACH for the skirt vines. For an origin at y 64 the box spans y 49 to
     * 78.
     */
    private static BoundingBox bounds(BlockPos origin) {
        return new BoundingBox(origin.getX() - REACH - 1, origin.getY() - WitherTreeBlueprint.SEAT_DEPTH - RELIEF - 1, origin.getZ() - REACH - 1,
                origin.getX() + REACH + 1, origin.getY() + WitherTreeBlueprint.SEAT_RISE + RELIEF + MAX_HEIGHT + 1, origin.getZ() + REACH + 1);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.put(ORIGIN, NbtUtils.writeBlockPos(origin));
        tag.putLong(SEED, seed);
    }

    /**
     * The pure shape: an elliptical blob of columns around the origin, each with
     * its block states and optional cover, derived entirely from the seed.
     */
    static Map<Long, Column> shape(long seed) {
        RandomSource random = new XoroshiroRandomSource(seed);
        Stone stone = random.nextFloat() < 0.55F ? Stone.MOSSY : Stone.DEEPSLATE;
        // Per-axis radii make an uneven, elliptical footprint.
        double rx = 1.4 + random.nextDouble() * 1.4;
        // Radii lie in [1.4, 2.8). The ±0.25 noise on d lets edge cells at REACH qualify, e.g. 3 /
        // 2.8 ≈ 1.07 minus 0.25 is within 1.
        double rz = 1.4 + random.nextDouble() * 1.4;
        int peak = 1 + random.nextInt(MAX_HEIGHT);

        Map<Long, Integer> heights = new HashMap<>();
        for (int dx = -REACH; dx <= REACH; dx++) {
            for (int dz = -REACH; dz <= REACH; dz++) {
                // Example: peak 3, d 0 gives round(2.8) = 3, and d 0.9 gives round(1.11) = 1. With
                // peak 1, d 0.9 rounds to 0, which leaves a ground-only column.
                double d = Math.sqrt(dx / rx * (dx / rx) + dz / rz * (dz / rz))
                        + (random.nextDouble() - 0.5) * 0.5;
                if (d <= 1.0) {
                    heights.put(ChunkPos.asLong(dx, dz),
                            (int) Math.round(peak * Math.sqrt(Math.max(0.0, 1.0 - d * d)) - 0.2));
                }
            }
        }

        Map<Long, Column> columns = new HashMap<>();
        for (int dx = -REACH; dx <= REACH; dx++) {
            for (int dz = -REACH; dz <= REACH; dz++) {
                Integer height = heights.get(ChunkPos.asLong(dx, dz));
                if (height == null) {
                    continue;
                }
                BlockState[] cells = new BlockState[height + 2];
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = (random.nextFloat() < stone.mixProbability ? stone.mix : stone.main).defaultBlockState();
                }
                BlockState cover = null;
                if (height > 0) {
                    int top = height + 1;
                    Direction rise = null;
                    int highest = height;
                    for (Direction d : Direction.Plane.HORIZONTAL) {
                        // Missing cells default to -1, so they never count as taller. On equal
                        // heights the first direction found wins.
                        int neighbour = heights.getOrDefault(
                                ChunkPos.asLong(dx + d.getStepX(), dz + d.getStepZ()), -1);
                        if (neighbour > highest) {
                            highest = neighbour;
                            rise = d;
                        }
                    }
                    if (rise != null) {
                        // Cap with a stair rising toward the tallest neighbour.
                        cells[top] = stone.stairs.defaultBlockState()
                                .setValue(StairBlock.FACING, rise)
                                .setValue(StairBlock.HALF, Half.BOTTOM);
                    } else if (height == 1 && random.nextFloat() < SLAB_PROBABILITY) {
                        // A height-one column may top out in a slab.
                        cells[top] = stone.slab.defaultBlockState()
                                .setValue(SlabBlock.TYPE, SlabType.BOTTOM);
                    } else if (random.nextFloat() < LEAF_LITTER_PROBABILITY) {
                        cover = TreasureBlocks.WITHERED_LEAF_LITTER.get().defaultBlockState()
                                .setValue(PinkPetalsBlock.FACING, Direction.Plane.HORIZONTAL.getRandomDirection(random))
                                .setValue(PinkPetalsBlock.AMOUNT, 1 + random.nextInt(3));
                    }
                    // Cosmetic per cell, so it sits outside the seed chain.
                    boolean fullTop = !(cells[top].getBlock() instanceof StairBlock)
                            && !(cells[top].getBlock() instanceof SlabBlock);
                    // Leaf litter takes precedence, and stair or slab caps never carry vines.
                    if (cover == null && fullTop && new XoroshiroRandomSource(
                            seed ^ STRANGLE_VINES_SALT ^ ChunkPos.asLong(dx, dz))
                            .nextFloat() < STRANGLE_VINES_PROBABILITY) {
                        cover = TreasureBlocks.CLINGING_STRANGLE_VINES.get().on(Direction.DOWN);
                    }
                }
                columns.put(ChunkPos.asLong(dx, dz),
                        new Column(height, height > 0 ? cells : new BlockState[] { cells[0] }, cover));
            }
        }
        return columns;
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        Map<Long, Column> columns = shape(seed);
        // Each chunk pass recomputes the whole shape but places only columns inside its own chunk
        // box, because a boulder can straddle chunks.
        columns.forEach((key, column) -> {
            int x = origin.getX() + ChunkPos.getX(key);
            int z = origin.getZ() + ChunkPos.getZ(key);
            if (x < chunkBox.minX() || x > chunkBox.maxX() || z < chunkBox.minZ() || z > chunkBox.maxZ()) {
                return;
            }
            BlockPos ground = WitherTreeBlueprint.seat(level, new BlockPos(x, origin.getY(), z));
            // Skips columns with no seat, with ground more than RELIEF from the origin height
            // (e.g. outside 60 to 68 for y 64), or under fluid.
            if (ground == null || Math.abs(ground.getY() - origin.getY()) > RELIEF
                    || !level.getBlockState(ground.above()).getFluidState().isEmpty()) {
                return;
            }
            BlockState[] cells = column.cells();
            // Foundation: one block below the ground for raised columns, then the ground block itself.
            if (column.height() > 0) {
                // Only raised columns get a foundation below the ground block.
                level.setBlock(ground.below(), cells[1], FLAGS);
            }
            level.setBlock(ground, cells[0], FLAGS);
            // Stack upward through air and replaceable plants; stop at anything solid.
            for (int i = 1; i <= column.height(); i++) {
                BlockPos pos = ground.above(i);
                BlockState existing = level.getBlockState(pos);
                // Returning ends this column at the first obstacle, so its cover and side vines
                // are skipped too.
                if (!existing.isAir() && !existing.canBeReplaced() && !(existing.getBlock() instanceof BushBlock)) {
                    return;
                }
                level.setBlock(pos, cells[i + 1], FLAGS);
            }
            if (column.cover() != null) {
                BlockPos above = ground.above(column.height() + 1);
                if (level.getBlockState(above).isAir()) {
                    level.setBlock(above, column.cover(), FLAGS);
                }
            }
            // Hangs vines on this column's open faces above its own top.
            sideVines(level, columns, ChunkPos.getX(key), ChunkPos.getZ(key), column.height(), ground);
        });
        // Cells around and between the columns that have no column of their own
        // still get vines on the faces of taller neighbouring columns.
        int skirt = REACH + 1;
        for (int dx = -skirt; dx <= skirt; dx++) {
            for (int dz = -skirt; dz <= skirt; dz++) {
                int x = origin.getX() + dx;
                int z = origin.getZ() + dz;
                // Skirt cells count as height zero, so every course of a taller neighbour can
                // carry vines.
                if (columns.containsKey(ChunkPos.asLong(dx, dz))
                        || x < chunkBox.minX() || x > chunkBox.maxX() || z < chunkBox.minZ() || z > chunkBox.maxZ()) {
                    continue;
                }
                BlockPos ground = WitherTreeBlueprint.seat(level, new BlockPos(x, origin.getY(), z));
                if (ground != null) {
                    sideVines(level, columns, dx, dz, 0, ground);
                }
            }
        }
    }

    /**
     * Clinging strangle vines down the exposed faces of the taller courses: a
     * hashed per-face fraction hangs them where the stone steps above this one.
     */
    private void sideVines(WorldGenLevel level, Map<Long, Column> columns, int dx, int dz, int height, BlockPos ground) {
        // Heights are counted from this cell's ground, so vines hang only when that ground is
        // exactly at the origin height.
        if (ground.getY() != origin.getY()) {
            return;
        }
        ClingingStrangleVinesBlock vines = TreasureBlocks.CLINGING_STRANGLE_VINES.get();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            Column neighbour = columns.get(ChunkPos.asLong(dx + d.getStepX(), dz + d.getStepZ()));
            if (neighbour == null || neighbour.height() <= height) {
                continue;
            }
            for (int i = height + 1; i <= neighbour.height(); i++) {
                // The neighbour's block at this height; stair and slab caps get no vines.
                Block stone = neighbour.cells()[i + 1].getBlock();
                if (stone instanceof StairBlock || stone instanceof SlabBlock) {
                    continue;
                }
                // Keyed by cell, height and face, so each face rolls independently and gives the
                // same result on every pass.
                RandomSource byFace = new XoroshiroRandomSource(
                        seed ^ STRANGLE_VINES_SALT ^ ChunkPos.asLong(dx, dz) ^ ((long) i << 40) ^ ((long) d.ordinal() << 48));
                if (byFace.nextFloat() >= SIDE_VINES_PROBABILITY) {
                    continue;
                }
                BlockPos pos = ground.above(i);
                BlockState existing = level.getBlockState(pos);
                // Adds the face to an existing vine or places a new vine in air. Anything else is
                // left untouched.
                BlockState state = existing.is(vines) ? existing
                        : existing.isAir() ? vines.defaultBlockState() : null;
                if (state != null) {
                    level.setBlock(pos, state.setValue(ClingingStrangleVinesBlock.getFaceProperty(d), true), FLAGS);
                    level.scheduleTick(pos, vines, 1);
                }
            }
        }
    }

    @Override
    public BoundingBox getBeardifierBox() {
        return boundingBox;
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

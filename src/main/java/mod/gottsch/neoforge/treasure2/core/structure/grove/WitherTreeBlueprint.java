package mod.gottsch.neoforge.treasure2.core.structure.grove;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

import mod.gottsch.neoforge.treasure2.core.block.ITreasureBlock;
import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.block.WitherRootBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * The plan for a wither grove tree: its structure blocks, the sinks driven into the ground below
 * it, the decorations, the clearing patch and the hanging vines.
 *
 * <p>All coordinates are relative to a common origin; {@link #place} lays them into the world
 * within one chunk's bounding box.</p>
 */
public class WitherTreeBlueprint {

	// how far each sink block is extended down through passable ground
	public static final int SINK_DEPTH = 6;
	// how far a clearing cell's ground may lie from the root's height
	public static final int CLEARING_RELIEF = 3;
	// how far a vine column's ground may lie from the origin's height
	public static final int VINE_RELIEF = 6;
	// how far above the origin the seat search starts
	public static final int SEAT_RISE = 6;
	// how far below the origin the seat search reaches
	public static final int SEAT_DEPTH = 10;
	// the loot table given to suspicious gravel in the clearing
	public static final ResourceKey<LootTable> ARCHAEOLOGY = ResourceKey.create(Registries.LOOT_TABLE,
			ResourceLocation.fromNamespaceAndPath("treasure2", "archaeology/wither_grove"));

	public record PatchCell(int x, int z, BlockState ground, BlockState cover) {}

	// how far above a chain or lantern a branch is searched for
	private static final int MAX_HANG = 4;

	public record VineColumn(int x, int z, int height) {}

	/**
	 * FLAGS sends changes to clients but, through UPDATE_KNOWN_SHAPE, skips neighbour shape
	 * updates, so each block keeps exactly the state recorded here.
	 */
	private static final int FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

	// the tree's blocks: placed over anything but block entities and bedrock
	private final Map<BlockPos, BlockState> structure = new LinkedHashMap<>();
	// blocks driven down through passable ground below their position
	private final Map<BlockPos, BlockState> sinks = new LinkedHashMap<>();
	// decorations: placed only into free space, and only where supported
	private final Map<BlockPos, BlockState> decorations = new LinkedHashMap<>();
	// the clearing: a ground block per column with an optional cover above it
	private final List<PatchCell> patch = new ArrayList<>();
	// vine columns rising from the ground
	private final List<VineColumn> vines = new ArrayList<>();

	public void structure(BlockPos pos, BlockState state) {
		// A later call at the same position replaces the earlier state.
		structure.put(pos, state);
	}

	public Map<BlockPos, BlockState> structure() {
		// This is a read-only view, so later changes to the structure show through it.
		return Collections.unmodifiableMap(structure);
	}

	/**
	 * Rewrites every state in the structure and the sinks.
	 */
	public void restate(BiFunction<BlockPos, BlockState, BlockState> function) {
		// The function receives the relative position, not the world position.
		structure.replaceAll(function);
		sinks.replaceAll(function);
	}

	/**
	 * Rewrites only the structure's states.
	 */
	public void restateStructure(BiFunction<BlockPos, BlockState, BlockState> function) {
		structure.replaceAll(function);
	}

	/**
	 * Rewrites every clearing cell.
	 */
	public void restatePatch(UnaryOperator<PatchCell> function) {
		patch.replaceAll(function);
	}

	public List<PatchCell> patch() {
		return Collections.unmodifiableList(patch);
	}

	public void sink(BlockPos pos, BlockState state) {
		sinks.put(pos, state);
	}

	public void decorate(BlockPos pos, BlockState state) {
		// The first decoration at a position wins and later ones are ignored. By contrast,
		// structure() overwrites with the latest state.
		decorations.putIfAbsent(pos, state);
	}

	public void patch(int x, int z, BlockState ground, BlockState cover) {
		patch.add(new PatchCell(x, z, ground, cover));
	}

	public void vines(int x, int z, int height) {
		vines.add(new VineColumn(x, z, height));
	}

	/**
	 * True if a structure block or a decoration is recorded at the position.
	 */
	public boolean isOccupied(BlockPos pos) {
		return structure.containsKey(pos) || decorations.containsKey(pos);
	}

	/**
	 * True if a structure block - not a decoration - is recorded at the position.
	 */
	public boolean isStructure(BlockPos pos) {
		return structure.containsKey(pos);
	}

	/** True if the structure holds the given block at the position. */
	public boolean isBlock(BlockPos pos, Block block) {
		BlockState state = structure.get(pos);
		return state != null && state.is(block);
	}

	/**
	 * The bounding box around the origin, covering all recorded blocks, the clearing and the vines,
	 * with headroom above.
	 */
	public BoundingBox bounds(BlockPos origin) {
		// The box always contains the origin, 16 blocks below it and 7 above. Recorded positions
		// only widen it in X and Z and raise its top; minY never changes.
		int minX = 0, minY = -16, minZ = 0, maxX = 0, maxY = 7, maxZ = 0;
		// Copy the keys so adding decorations leaves the structure map untouched.
		List<BlockPos> cells = new ArrayList<>(structure.keySet());
		cells.addAll(decorations.keySet());
		for (BlockPos p : cells) {
			minX = Math.min(minX, p.getX());
			maxX = Math.max(maxX, p.getX());
			maxY = Math.max(maxY, p.getY());
			minZ = Math.min(minZ, p.getZ());
			maxZ = Math.max(maxZ, p.getZ());
		}
		for (PatchCell cell : patch) {
			minX = Math.min(minX, cell.x());
			maxX = Math.max(maxX, cell.x());
			minZ = Math.min(minZ, cell.z());
			maxZ = Math.max(maxZ, cell.z());
		}
		for (VineColumn vine : vines) {
			minX = Math.min(minX, vine.x());
			maxX = Math.max(maxX, vine.x());
			minZ = Math.min(minZ, vine.z());
			maxZ = Math.max(maxZ, vine.z());
			// A vine's ground may sit up to VINE_RELIEF above the origin. For example, height 4
			// gives maxY of at least 10, and the box top reaches origin + 16.
			maxY = Math.max(maxY, VINE_RELIEF + vine.height());
		}
		return new BoundingBox(origin.getX() + minX, origin.getY() + minY, origin.getZ() + minZ,
				origin.getX() + maxX, origin.getY() + maxY + VINE_RELIEF, origin.getZ() + maxZ);
	}

	/**
	 * The first ground block, searching from {@link #SEAT_RISE} blocks above the origin down to
	 * {@link #SEAT_DEPTH} below it, that has no ground directly above it; null when there is none.
	 */
	public static BlockPos seat(WorldGenLevel level, BlockPos origin) {
		// The search runs top-down, 17 levels in all, so the highest qualifying surface wins.
		for (int dy = SEAT_RISE; dy >= -SEAT_DEPTH; dy--) {
			BlockPos pos = origin.above(dy);
			// Ground under a log or leaves still qualifies, because those don't count as terrain.
			if (isGround(level, pos) && !isGround(level, pos.above())) {
				return pos;
			}
		}
		return null;
	}

	private static boolean isGround(WorldGenLevel level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		return isTerrain(state) && state.isFaceSturdy(level, pos, Direction.UP);
	}

	/** True for natural terrain: not passable, no block entity, and no treasure fixture, log, leaves
	 * or hung block. */
	private static boolean isTerrain(BlockState state) {
		return !isPassable(state) && !state.hasBlockEntity() && !isTreasureFixture(state)
				&& !state.is(BlockTags.LOGS) && !state.is(BlockTags.LEAVES) && !isHung(state);
	}

	private static boolean isTreasureFixture(BlockState state) {
		// Treasure blocks tagged as dirt still count as terrain.
		return state.getBlock() instanceof ITreasureBlock && !state.is(BlockTags.DIRT);
	}

	/** True for hung fittings: chains, lanterns and cobwebs. */
	private static boolean isHung(BlockState state) {
		return state.is(Blocks.CHAIN) || state.getBlock() instanceof LanternBlock || state.is(Blocks.COBWEB);
	}

	/**
	 * Place the grove at the given root, within the chunk box: the clearing first, then the
	 * structure, the sinks, the vines and finally the decorations, lowest first.
	 */
	public void place(WorldGenLevel level, BlockPos root, BoundingBox chunkBox) {
		// The order matters. The structure overwrites the clearing, vines stop at tree blocks
		// already placed, and decorations run last so their support checks see everything else.
		placeClearing(level, root, chunkBox);

		structure.forEach((rel, state) -> {
			BlockPos pos = root.offset(rel);
			// Natural blocks and fluids are overwritten. Block entities and bedrock are not.
			if (chunkBox.isInside(pos) && canOverwrite(level.getBlockState(pos))) {
				level.setBlock(pos, state, FLAGS);
			}
		});

		// drive each sink down through passable blocks below it, up to SINK_DEPTH
		sinks.forEach((rel, state) -> {
			BlockPos pos = root.offset(rel);
			if (!chunkBox.isInside(pos)) {
				return;
			}
			// The sink's own position is never set here, only the blocks below it. The run stops
			// at the first block that is not passable.
			for (int i = 1; i <= WitherTreeBlueprint.SINK_DEPTH; i++) {
				BlockPos below = pos.below(i);
				if (!isPassable(level.getBlockState(below))) {
					break;
				}
				level.setBlock(below, state, FLAGS);
			}
		});

		placeVines(level, root, chunkBox);

		// The sort runs lowest Y first and is stable, so decorations at the same height keep their
		// insertion order. A decoration resting on one directly below sees it already placed.
		decorations.entrySet().stream()
			.sorted(Comparator.comparingInt(e -> e.getKey().getY()))
			.forEach(e -> {
				BlockPos pos = root.offset(e.getKey());
				BlockState state = e.getValue();
				if (chunkBox.isInside(pos) && canDecorate(level.getBlockState(pos)) && isSupported(level, pos, state)) {
					level.setBlock(pos, state, FLAGS);
					// Root the ground only after the root itself has been placed.
					if (state.getBlock() instanceof WitherRootBlock) {
						rootGround(level, pos.below());
					}
				}
			});
	}

	// lay the clearing: set each cell's ground block, clear replaceable blocks above it and put the
	// cover there when the space is free
	private void placeClearing(WorldGenLevel level, BlockPos root, BoundingBox chunkBox) {
		for (PatchCell cell : patch) {
			// The clearing allows CLEARING_RELIEF blocks of height difference from the root.
			BlockPos ground = surface(level, root, cell.x(), cell.z(), chunkBox, CLEARING_RELIEF);
			if (ground == null) {
				continue;
			}
			level.setBlock(ground, cell.ground(), FLAGS);
			if (cell.ground().is(Blocks.SUSPICIOUS_GRAVEL)) {
				// give suspicious gravel its archaeology loot
				level.getBlockEntity(ground, BlockEntityType.BRUSHABLE_BLOCK)
					.ifPresent(gravel -> gravel.setLootTable(ARCHAEOLOGY, ground.asLong()));
			}
			BlockPos above = ground.above();
			BlockState aboveState = level.getBlockState(above);
			// This clears plants and similar replaceable blocks so the cover fits. Fluids and
			// treasure blocks stay in place.
			if (!aboveState.isAir() && aboveState.canBeReplaced() && aboveState.getFluidState().isEmpty()
					&& !(aboveState.getBlock() instanceof ITreasureBlock)) {
				level.setBlock(above, Blocks.AIR.defaultBlockState(), FLAGS);
			}
			// A null cover leaves the cleared space as air. A cover is also skipped when something
			// solid or a fluid remains above.
			if (cell.cover() != null && level.getBlockState(above).isAir()) {
				level.setBlock(above, cell.cover(), FLAGS);
			}
		}
	}

	// grow each vine column up from its ground until blocked; the top block is the vine tip
	private void placeVines(WorldGenLevel level, BlockPos root, BoundingBox chunkBox) {
		for (VineColumn vine : vines) {
			BlockPos ground = surface(level, root, vine.x(), vine.z(), chunkBox, VINE_RELIEF);
			if (ground == null) {
				continue;
			}
			for (int i = 1; i <= vine.height(); i++) {
				BlockPos pos = ground.above(i);
				// A column stops at its first blocked or out-of-box block. A cut-short column then
				// holds only plant blocks and never gets its tip.
				if (!chunkBox.isInside(pos) || !canDecorate(level.getBlockState(pos))) {
					break;
				}
				BlockState state = i == vine.height()
						? TreasureBlocks.STRANGLE_VINES.get().defaultBlockState()
						: TreasureBlocks.STRANGLE_VINES_PLANT.get().defaultBlockState();
				level.setBlock(pos, state, FLAGS);
			}
		}
	}

	// the top solid block of a column, or null when it lies outside this chunk's box, more than
	// relief blocks from the root's height, or is not solid ground
	private static BlockPos surface(WorldGenLevel level, BlockPos root, int dx, int dz,
			BoundingBox chunkBox, int relief) {
		int x = root.getX() + dx, z = root.getZ() + dz;
		if (x < chunkBox.minX() || x > chunkBox.maxX() || z < chunkBox.minZ() || z > chunkBox.maxZ()) {
			return null;
		}
		// The heightmap gives the first free Y, so subtract 1 for the top block. Ignoring leaves
		// lets columns under a canopy find their ground.
		int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
		// Example: root Y 64 with relief 2 accepts a top between 62 and 66, so a top of 67 is
		// rejected.
		if (Math.abs(top - root.getY()) > relief) {
			return null;
		}
		BlockPos ground = new BlockPos(x, top, z);
		BlockState state = level.getBlockState(ground);
		// Unlike isTerrain, this accepts logs as ground.
		if (!isPassable(state) && !state.hasBlockEntity() && !isTreasureFixture(state)
				&& !state.is(BlockTags.LEAVES) && !isHung(state) && state.isFaceSturdy(level, ground, Direction.UP)) {
			return ground;
		}
		return null;
	}

	private static boolean canOverwrite(BlockState existing) {
		return !existing.hasBlockEntity() && !existing.is(Blocks.BEDROCK);
	}

	// air, replaceable blocks, fluids and leaves count as free space
	private static boolean isPassable(BlockState state) {
		return state.isAir() || state.canBeReplaced() || !state.getFluidState().isEmpty()
				|| state.is(BlockTags.LEAVES);
	}

	private static boolean canDecorate(BlockState existing) {
		// Unlike isPassable, leaves and replaceable blocks holding fluid don't count as free here.
		return existing.isAir() || (existing.canBeReplaced() && existing.getFluidState().isEmpty());
	}

	// turn plain dirt beneath a wither root into rooted dirt, with hanging roots below it where there is air
	private static void rootGround(WorldGenLevel level, BlockPos ground) {
		BlockState state = level.getBlockState(ground);
		// Mud carries the dirt tag, so it is excluded explicitly.
		if (!state.is(BlockTags.DIRT) || state.is(Blocks.ROOTED_DIRT) || state.is(Blocks.MUD)) {
			return;
		}
		level.setBlock(ground, Blocks.ROOTED_DIRT.defaultBlockState(), FLAGS);
		if (level.getBlockState(ground.below()).isAir()) {
			level.setBlock(ground.below(), Blocks.HANGING_ROOTS.defaultBlockState(), FLAGS);
		}
	}

	// a hung block is held if a witherwood branch lies within reach above it, through chains and free space
	private static boolean hangsFromBranch(WorldGenLevel level, BlockPos pos) {
		for (int i = 1; i <= MAX_HANG; i++) {
			BlockState above = level.getBlockState(pos.above(i));
			if (above.is(TreasureBlocks.WITHERWOOD_BRANCH.get())) {
				return true;
			}
			// Chains and free space let the search continue upward. Any other block ends it.
			if (!above.is(Blocks.CHAIN) && !canDecorate(above)) {
				return false;
			}
		}
		return false;
	}

	// whether a decoration has something to stand on or hang from
	private static boolean isSupported(WorldGenLevel level, BlockPos pos, BlockState state) {
		if (state.getBlock() instanceof WitherRootBlock) {
			// a wither root needs solid ground below it
			return !isPassable(level.getBlockState(pos.below()));
		}
		if (state.getBlock() == WitherTreeBuilder.spanishMoss()) {
			// moss hangs from whatever is above it
			return !level.getBlockState(pos.above()).isAir();
		}
		// Only chains and soul lanterns must hang from a branch. Other decorations need no
		// support.
		if (state.is(Blocks.CHAIN) || state.is(Blocks.SOUL_LANTERN)) {
			return hangsFromBranch(level, pos);
		}
		return true;
	}
}

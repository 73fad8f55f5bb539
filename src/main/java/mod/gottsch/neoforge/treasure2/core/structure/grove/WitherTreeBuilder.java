package mod.gottsch.neoforge.treasure2.core.structure.grove;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mod.gottsch.neo.gottschcore.block.IFacingBlock;
import mod.gottsch.neoforge.treasure2.core.block.BracketFungusBlock;
import mod.gottsch.neoforge.treasure2.core.block.SpanishMossBlock;
import mod.gottsch.neoforge.treasure2.core.block.StrangledWitherwoodLogBlock;
import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.block.WitherRootBlock;
import mod.gottsch.neoforge.treasure2.core.block.WitherwoodRotatedPillarBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;

/**
 * Pure geometry for one withered tree (and the clearing around it), as a
 * {@link WitherTreeBlueprint}: no Minecraft level involved. Every parameter is
 * decided here from a seed.
 */
public final class WitherTreeBuilder {

    // ----- sizes & proportions

    /**
     * Shortest and tallest boles of an ordinary withered tree.
     */
    private static final int MIN_SIZE = 9;
    private static final int MAX_SIZE = 17;

    /**
     * Height band of the great tree.
     */
    private static final int GREAT_MIN_SIZE = 11;
    private static final int GREAT_MAX_SIZE = 19;

    /**
     * Chance of a root on each side of a column's foot.
     */
    private static final float ROOT_PROBABILITY = 0.5F;

    /**
     * Chance of spanish moss hanging under each branch block.
     */
    private static final float SPANISH_MOSS_PROBABILITY = 0.4F;

    /**
     * Extra chance of moss under branches on the lower half of the trunk.
     */
    private static final float LOW_MOSS_BONUS = 0.15F;

    /**
     * Chance that a branch blocked at its first block leaves a twig instead.
     */
    private static final float TWIG_PROBABILITY = 0.4F;

    /**
     * Chance, per trunk block above the bare lower trunk, of a lone twig.
     */
    private static final float TRUNK_TWIG_PROBABILITY = 0.15F;

    /**
     * Chance of a dead limb at each block of the bare lower trunk, which runs up
     * a quarter of the bole.
     */
    private static final float DEAD_LIMB_PROBABILITY = 0.25F;

    // ----- scaling & spacing

    /**
     * Floor under the proportional shrink of the archetype's columns, so a
     * seedling still has a recognisable bole.
     */
    private static final int MIN_SCALED_SIZE = 7;

    /**
     * Extra trunk rise between live limbs, for an ordinary withered tree and for
     * the great tree's side columns.
     */
    private static final int WITHER_BRANCH_SPACING = 1;
    private static final int GREAT_BRANCH_SPACING = 2;

    // ----- the clearing

    /**
     * Chance that a clearing cell carries ground at all.
     */
    private static final float GROUND_REPLACEMENT_PROBABILITY = 0.9F;

    /**
     * Chance that a clearing cell other than packed mud is covered with withered
     * leaf litter.
     */
    private static final float LEAF_LITTER_PROBABILITY = 0.25F;

    /**
     * Manhattan radius of the clearing around the trunk.
     */
    private static final int CLEARING_RADIUS = 7;

    /**
     * How many strangle vines are placed in the clearing.
     */
    private static final int STRANGLE_VINE_ATTEMPTS = 4;

    /**
     * Tallest a clearing strangle vine may grow.
     */
    private static final int STRANGLE_VINES_MAX_HEIGHT = 10;

    // ----- moss on the timber

    /**
     * Moss climbs up to a line between these fractions of a column's height,
     * picked per column.
     */
    private static final float MOSS_LINE_MIN = 0.2F;
    private static final float MOSS_LINE_RANGE = 0.35F;

    /**
     * Chance of moss on a log below and above the line, and on a broken top.
     */
    private static final float MOSS_BELOW_LINE = 0.85F;
    private static final float MOSS_ABOVE_LINE = 0.1F;
    private static final float MOSS_TOP = 0.25F;

    // ----- extras

    private static final long EXTRAS_SALT = 0x6A09E667F3BCC909L;

    /**
     * Chance of suspicious gravel on a clearing cell within the reach of the
     * trunk.
     */
    private static final float SUSPICIOUS_GRAVEL_PROBABILITY = 0.012F;
    private static final int SUSPICIOUS_GRAVEL_REACH = 3;

    private static final int THORNS_INNER = 4;
    // grave thorns grow outside the inner ring; a smaller-scaled tree gets more
    private static final float THORNS_PROBABILITY = 0.03F;
    private static final float THORNS_EDGE_BONUS = 0.12F;

    /**
     * Flavor furniture: a soul lantern on a chain from a branch, and one or two
     * wisps.
     */
    private static final float LANTERN_PROBABILITY = 0.2F;
    private static final float WISP_PROBABILITY = 0.35F;
    private static final float SECOND_WISP_PROBABILITY = 0.1F;

    // ----- cobwebs

    /**
     * Chance of a cobweb in the corner between two branches of a fork, and above
     * a branch.
     */
    private static final float FORK_WEB_PROBABILITY = 0.5F;
    private static final float CORNER_WEB_PROBABILITY = 0.04F;

    /**
     * Most cobwebs per tree.
     */
    private static final int MAX_WEBS = 2;

    // ----- bracket fungi

    /**
     * Chance of bracket fungi per free log face, how far up a column they may
     * grow, and the most per tree.
     */
    private static final float FUNGUS_PROBABILITY = 0.05F;
    private static final float FUNGUS_REACH = 0.65F;
    private static final int MAX_FUNGI = 4;

    // ----- strangling and creeping vines, each on its own salted random stream

    private static final long STRANGLE_SALT = 0xBB67AE8584CAA73BL;

    /**
     * Chance that the central trunk is strangled, and then that its lowest
     * blocks are fully choked.
     */
    private static final float STRANGLED_PROBABILITY = 0.45F;
    private static final float CHOKED_PROBABILITY = 0.25F;

    private static final long CREEPING_SALT = 0x510E527FADE682D1L;

    /**
     * Manhattan reach and per-cell chance of creeping vines on bare ground near
     * the trunk.
     */
    private static final int CREEPING_REACH = 3;
    private static final float CREEPING_PROBABILITY = 0.3F;
    /**
     * The four horizontal sides.
     */
    private static final List<Direction> ALL = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH,
            Direction.WEST);

    private WitherTreeBuilder() {
    }

    /**
     * Builds the whole clearing: the trees, then the floor around them.
     * 
     * @param seed      decides everything; same seed, same grove.
     * @param archetype the tree's shape.
     * @param scale     the tree's maturity; values below 1 shrink the columns
     *                  and add grave thorns.
     */
    public static WitherTreeBlueprint build(long seed, WitherTreeArchetype archetype, float scale) {
        // One stream feeds the trees, the strangle vines and the clearing in this order.
        // Reordering these calls changes every grove for a given seed.
        RandomSource random = RandomSource.create(seed);
        WitherTreeBlueprint blueprint = new WitherTreeBlueprint();
        switch (archetype) {
            case WITHER -> wither(blueprint, random, scale);
            case GREAT -> great(blueprint, random, scale);
        }
        // Moss runs before strangle, which carries each log's MOSSY value over. It hashes
        // positions instead of drawing, so it takes nothing from the shared stream.
        moss(blueprint, seed);
        strangleVines(blueprint, random);
        clearing(blueprint, random);
        // Extras draw from their own stream, salted with EXTRAS_SALT, so the lantern, wisps, webs
        // and fungi do not shift the trees' draws. They run after clearing because they rewrite
        // the patch cells that clearing creates.
        extras(blueprint, RandomSource.create(seed ^ EXTRAS_SALT), scale);
        strangle(blueprint, new XoroshiroRandomSource(seed ^ STRANGLE_SALT));
        // Creeping comes last so it sees the gravel and thorns that extras put down, and skips
        // those cells.
        creeping(blueprint, new XoroshiroRandomSource(seed ^ CREEPING_SALT));
        return blueprint;
    }

    /**
     * A single trunk with limbs on all four sides and a broken top.
     */
    private static void wither(WitherTreeBlueprint blueprint, RandomSource random, float scale) {
        int size = scaled(between(random, MIN_SIZE, MAX_SIZE), scale);
        // The base is at y = 1, with four sides and spacing 1. The broken top always appears,
        // facing a random side.
        column(blueprint, new BlockPos(0, 1, 0), size, log(), ALL, WITHER_BRANCH_SPACING, true, ALL.get(random.nextInt(ALL.size())), random);
    }

    /**
     * A three-by-three cluster of columns around a stripped core; two of the
     * outer columns are snapped short.
     */
    private static void great(WitherTreeBlueprint blueprint, RandomSource random, float scale) {
        int[][] offsets = { { -1, -1 }, { 0, -1 }, { 1, -1 }, { -1, 0 }, { 0, 0 }, { 1, 0 }, { -1, 1 }, { 0, 1 },
                { 1, 1 } };
        List<List<Direction>> sides = List.of(List.of(Direction.NORTH, Direction.WEST), List.of(Direction.NORTH),
                List.of(Direction.NORTH, Direction.EAST), List.of(Direction.WEST), List.of(), List.of(Direction.EAST),
                List.of(Direction.SOUTH, Direction.WEST), List.of(Direction.SOUTH), List.of(Direction.SOUTH, Direction.EAST));
        // facing of each column's broken top
        List<Direction> tops = List.of(Direction.EAST, Direction.SOUTH, Direction.SOUTH, Direction.EAST, Direction.NORTH,
                Direction.WEST, Direction.NORTH, Direction.NORTH, Direction.WEST);
        // Index 4 is offset (0,0), the stripped core; it has no sides, hence no roots or limbs.
        int core = 4;
        // the outer columns, two of which are snapped
        List<Integer> outer = new ArrayList<>(List.of(0, 1, 2, 3, 5, 6, 7, 8));
        // Removing from the list keeps the two snapped columns distinct.
        int snappedA = outer.remove(random.nextInt(outer.size()));
        int snappedB = outer.remove(random.nextInt(outer.size()));
        // each column's height is drawn from a band; once the band is narrow it
        // sinks on the odd columns
        int minSize = GREAT_MIN_SIZE;
        int maxSize = between(random, GREAT_MIN_SIZE, GREAT_MAX_SIZE);
        // GREAT_MIN_SIZE equals minSize, so maxSize is never below it and the first band is 11 to
        // maxSize.
        int size = between(random, Math.min(minSize, maxSize), Math.max(minSize, maxSize));
        int tallest = 0;
        for (int i = 0; i < offsets.length; i++) {
            BlockPos base = new BlockPos(offsets[i][0], 1, offsets[i][1]);
            if (i == core) {
                column(blueprint, base, scaled(size, scale), TreasureBlocks.STRIPPED_WITHERWOOD_LOG.get().defaultBlockState(), List.of(), GREAT_BRANCH_SPACING,
                        false, null, random);
            } else {
                boolean snapped = i == snappedA || i == snappedB;
                int rise = scaled(size, scale);
                // A rise of 15 keeps 6 to 9 blocks. The floor is four blocks, MIN_SCALED_SIZE
                // minus three, below the usual floor of seven.
                if (snapped) {
                    // a snapped column keeps 40-60% of its height
                    rise = Math.max(MIN_SCALED_SIZE - 3, Math.round(rise * (0.4F + random.nextFloat() * 0.2F)));
                }
                // Corners (even indices) and snapped columns get a broken top, and the other edge
                // columns end in a plain log. Only outer faces are listed in sides, so roots and
                // limbs never grow into a neighbouring column.
                column(blueprint, base, rise, log(), sides.get(i), GREAT_BRANCH_SPACING, snapped || i % 2 == 0, tops.get(i), random);
            }
            // This tracks the unscaled height drawn for the column, not the scaled or snapped
            // rise.
            tallest = Math.max(size, tallest);
            if (i == core) {
                // after the core, stay below the tallest height so far
                size = between(random, Math.min(GREAT_MIN_SIZE, tallest - 1), Math.max(GREAT_MIN_SIZE, tallest - 1));
            } else {
                // The band width never changes here, so once it is two or less every odd column
                // lowers it by one. For example, 11..12 becomes 10..11 after column 1, 9..10 after
                // 3, 8..9 after 5 and 7..8 after 7.
                if (maxSize - minSize <= 2) { // lower a narrow band on odd columns
                    minSize -= i % 2;
                    maxSize -= i % 2;
                }
                size = between(random, Math.min(minSize, maxSize), Math.max(minSize, maxSize));
            }
        }
    }

    /**
     * Stacks a trunk column, sinks and roots its base, optionally caps it with a
     * broken top, and grows its limbs.
     */
    private static void column(WitherTreeBlueprint blueprint, BlockPos base, int size, BlockState log, List<Direction> sides,
            int branchSpacing, boolean brokenTop, Direction topFacing, RandomSource random) {
        // Logs fill offsets 0 to size - 1 from the base, and the broken top sits on the next
        // block, so a column with a top is size + 1 tall.
        for (int y = 0; y < size; y++) {
            BlockPos pos = base.above(y);
            blueprint.structure(pos, log);
            if (y == 0) {
                // the base block is also sunk into the ground below
                blueprint.sink(pos, log);
                // Roots go only at the foot, beside the base log.
                roots(blueprint, pos, sides, random);
            }
        }
        if (brokenTop) {
            blueprint.structure(base.above(size), facing(TreasureBlocks.WITHERWOOD_BROKEN_LOG.get(), topFacing));
        }
        // Limbs come after the stack so occupancy checks see the whole trunk and its broken top.
        limbs(blueprint, base, size, sides, branchSpacing, random);
    }

    /**
     * Roots on the given sides of a column's foot.
     */
    private static void roots(WitherTreeBlueprint blueprint, BlockPos trunk, List<Direction> sides, RandomSource random) {
        for (Direction d : sides) {
            // A draw is taken per side even when the cell is taken, so the number of draws does
            // not depend on occupancy.
            if (random.nextFloat() < ROOT_PROBABILITY) {
                BlockPos pos = trunk.relative(d);
                if (!blueprint.isOccupied(pos)) {
                    blueprint.decorate(pos, facing(TreasureBlocks.WITHERWOOD_ROOT.get(), d).setValue(WitherRootBlock.ACTIVATED, true));
                }
            }
        }
    }

    /**
     * Dead limbs and twigs low on the trunk, then live branches winding up it.
     * Above two-thirds of the height a branch grows at every block, often with a
     * second one on the opposite side.
     */
    private static void limbs(WitherTreeBlueprint blueprint, BlockPos base, int size, List<Direction> sides,
            int branchSpacing, RandomSource random) {
        if (sides.isEmpty()) { // the core column has no limbs
            return;
        }
        // the bare lower trunk is at least three blocks
        int deadTop = Math.max(3, (int) (size * DEAD_LIMB_PROBABILITY));
        // sparse dead limbs on the bare lower trunk
        for (int y = 2; y < deadTop; y++) {
            // deadTop is a quarter of size, truncated, but at least 3. A size of 17 gives 4 and 9
            // gives 3, so dead limbs can appear only at offsets 2 to deadTop - 1.
            if (random.nextFloat() < DEAD_LIMB_PROBABILITY) { // sparse
                Direction d = sides.get(random.nextInt(sides.size()));
                if (random.nextFloat() < 0.6F) { // most are a short bar, the rest a twig
                    run(blueprint, base.above(y), d, 1, true, random);
                } else {
                    twig(blueprint, base.above(y).relative(d), d);
                }
            }
        }
        // the live branches wind around the trunk in one direction
        int side = random.nextInt(sides.size());
        boolean clockwise = random.nextBoolean();
        // The first live branch starts at deadTop or one above it. The last possible one is at
        // offset size - 2, one below the topmost log.
        for (int y = deadTop + random.nextInt(2); y <= size - 2;) {
            // Integer division applies here. For size 15, low covers offsets below 7 and upper
            // starts at 10. Low branches are two blocks long and get the moss bonus.
            boolean low = y < size / 2;
            boolean upper = y >= size * 2 / 3;
            run(blueprint, base.above(y), sides.get(side), low ? 2 : 1, low, random);
            // sometimes a second branch: opposite in the upper crown, otherwise
            // on the side behind the winding direction
            if (sides.size() == 4 && random.nextFloat() < 0.45F) {
                // ALL runs clockwise, so +2 is the opposite side and +3 or +1 is the side behind
                // the winding. Only four-sided columns get here, which keeps % 4 in range.
                int other = upper ? (side + 2) % 4 : (side + (clockwise ? 3 : 1)) % 4;
                run(blueprint, base.above(y), sides.get(other), 1, low, random);
            }
            // usually turns one side, sometimes two
            int turn = (random.nextFloat() < 0.25F) ? 2 : 1;
            // floorMod keeps the index in range when turning counterclockwise.
            side = Math.floorMod(side + (clockwise ? turn : -turn), sides.size());
            // every block in the upper crown, otherwise the spacing plus an
            // occasional extra block
            y += upper ? 1 : branchSpacing + (random.nextFloat() < 0.35F ? 1 : 0);
        }
        // scattered twigs along the trunk above the bare lower part
        for (int y = deadTop; y <= size - 2; y++) {
            // A twig skips occupied cells, so it never replaces a branch placed above.
            if (random.nextFloat() < TRUNK_TWIG_PROBABILITY) { // scattered, not every face
                Direction d = sides.get(random.nextInt(sides.size()));
                twig(blueprint, base.above(y).relative(d), d);
            }
        }
    }

    /**
     * Grows a branch of up to {@code length} blocks, stopping at an occupied
     * block or above another branch; moss may hang under each block. A run
     * blocked at its first block may leave a twig instead.
     */
    private static void run(WitherTreeBlueprint blueprint, BlockPos trunk, Direction d, int length, boolean low,
            RandomSource random) {
        BlockPos pos = trunk;
        BlockPos last = null;
        for (int i = 0; i < length; i++) {
            pos = pos.relative(d);
            // A cell directly above an existing branch is refused, so branches never stack one on
            // another.
            if (!blueprint.isBlock(pos.below(), TreasureBlocks.WITHERWOOD_BRANCH.get()) && !blueprint.isOccupied(pos)) {
                blueprint.structure(pos, facing(TreasureBlocks.WITHERWOOD_BRANCH.get(), d));
                last = pos;
                float odds = SPANISH_MOSS_PROBABILITY + (low ? LOW_MOSS_BONUS : 0);
                // Odds are 0.4, or 0.55 on low branches. Moss only goes into a free cell, and 70%
                // of it is activated.
                if (random.nextFloat() < odds && !blueprint.isOccupied(pos.below())) {
                    blueprint.decorate(pos.below(), spanishMoss().defaultBlockState().setValue(SpanishMossBlock.ACTIVATED, random.nextFloat() < 0.7F));
                }
            } else {
                // A blocked first cell either holds a branch below it or is occupied. The twig
                // still checks occupancy, so in practice it appears only where a branch below
                // stopped the run.
                if (i == 0 && random.nextFloat() < TWIG_PROBABILITY) {
                    twig(blueprint, pos, d);
                }
                break;
            }
        }
        // Only a run that placed at least one block takes this draw. Dropping it would shift every
        // later draw on the shared stream and so change every grove built from a given seed.
        if (last != null) {
            // consumes one draw; its outcome is unused
            random.nextFloat();
        }
    }

    private static void twig(WitherTreeBlueprint blueprint, BlockPos pos, Direction d) {
        if (!blueprint.isOccupied(pos)) {
            blueprint.decorate(pos, facing(TreasureBlocks.WITHERWOOD_TWIG.get(), d));
        }
    }

    /**
     * The small things scattered over the clearing: suspicious gravel near the
     * trunk, grave thorns further out, a hanging lantern, wisps, cobwebs and
     * bracket fungi.
     */
    private static void extras(WitherTreeBlueprint blueprint, RandomSource random, float scale) {
        // thorns grow denser as the scale drops below 1
        float edge = Mth.clamp((1F - scale) / 0.35F, 0F, 1F);
        // edge is 0 at scale 1 and above, and 1 from scale 0.65 down, so the chance runs from 0.03
        // to 0.15. A scale of 0.825 gives 0.09.
        float thornsProbability = THORNS_PROBABILITY + THORNS_EDGE_BONUS * edge;
        blueprint.restatePatch(cell -> {
            int manhattan = Math.abs(cell.x()) + Math.abs(cell.z());
            boolean mudRoot = cell.ground().is(Blocks.PACKED_MUD);
            // Gravel reaches Manhattan 3 and thorns start at 4, so the two rings never meet.
            // Gravel replaces the ground and drops any cover. The draw is taken only within reach.
            if (manhattan <= SUSPICIOUS_GRAVEL_REACH && random.nextFloat() < SUSPICIOUS_GRAVEL_PROBABILITY) {
                return new WitherTreeBlueprint.PatchCell(cell.x(), cell.z(), Blocks.SUSPICIOUS_GRAVEL.defaultBlockState(), null);
            }
            // Thorns keep the ground and take only uncovered cells that are not packed mud.
            if (manhattan >= THORNS_INNER && cell.cover() == null && !mudRoot
                    && random.nextFloat() < thornsProbability) {
                return new WitherTreeBlueprint.PatchCell(cell.x(), cell.z(), cell.ground(),
                        TreasureBlocks.GRAVE_THORNS.get().defaultBlockState());
            }
            return cell;
        });
        if (random.nextFloat() < LANTERN_PROBABILITY) {
            hangLantern(blueprint, random);
        }
        // There is a 35% chance of any wisp, and 10% of those get a second.
        int wisps = random.nextFloat() < WISP_PROBABILITY ? (random.nextFloat() < SECOND_WISP_PROBABILITY ? 2 : 1) : 0;
        for (int i = 0; i < wisps; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Wisps land 2.5 to 6 blocks out, rounded to the grid, and 2 to 4 blocks up. An
            // occupied spot is skipped, not retried.
            double reach = 2.5 + random.nextDouble() * 3.5;
            BlockPos pos = new BlockPos((int) Math.round(Math.cos(angle) * reach), 2 + random.nextInt(3),
                    (int) Math.round(Math.sin(angle) * reach));
            if (!blueprint.isOccupied(pos)) {
                blueprint.decorate(pos, TreasureBlocks.WISP.get().defaultBlockState());
            }
        }
        cobwebs(blueprint, random);
        bracketFungi(blueprint, random);
    }

    /**
     * Cobwebs in the corners between branches of a fork, and now and then above
     * a branch.
     */
    private static void cobwebs(WitherTreeBlueprint blueprint, RandomSource random) {
        Block branch = TreasureBlocks.WITHERWOOD_BRANCH.get();
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        // a fork is a trunk log with the directions of the branches growing off it
        Map<BlockPos, List<Direction>> forks = new LinkedHashMap<>();
        // The linked map keeps forks in structure iteration order, which decides which forks get
        // the limited webs.
        blueprint.structure().forEach((pos, state) -> {
            if (state.is(branch)) {
                Direction d = state.getValue(IFacingBlock.FACING);
                // A branch faces away from its trunk, so the log behind it is the fork. Branches
                // off stripped logs are not forks.
                BlockPos trunk = pos.relative(d.getOpposite());
                if (blueprint.isBlock(trunk, log)) {
                    forks.computeIfAbsent(trunk, t -> new ArrayList<>()).add(d);
                }
            }
        });
        int webs = 0;
        for (Map.Entry<BlockPos, List<Direction>> fork : forks.entrySet()) {
            List<Direction> dirs = fork.getValue();
            for (int i = 0; i < dirs.size() && webs < MAX_WEBS; i++) {
                Direction d = dirs.get(i);
                for (int j = i + 1; j < dirs.size() && webs < MAX_WEBS; j++) {
                    Direction e = dirs.get(j);
                    BlockPos corner = fork.getKey().relative(d).relative(e);
                    // Only perpendicular branches form a corner, and the web fills the diagonal
                    // cell between them.
                    if (d.getAxis() != e.getAxis() && !blueprint.isOccupied(corner)
                            && random.nextFloat() < FORK_WEB_PROBABILITY) {
                        blueprint.decorate(corner, Blocks.COBWEB.defaultBlockState());
                        webs++;
                    }
                }
                // This is checked once per branch of the fork. Webs stop at MAX_WEBS across the
                // whole tree.
                BlockPos above = fork.getKey().relative(d).above();
                if (webs < MAX_WEBS && !blueprint.isOccupied(above)
                        && random.nextFloat() < CORNER_WEB_PROBABILITY) {
                    blueprint.decorate(above, Blocks.COBWEB.defaultBlockState());
                    webs++;
                }
            }
        }
    }

    /**
     * Bracket fungi on free faces of the lower logs of each column, up to a few
     * per tree.
     */
    private static void bracketFungi(WitherTreeBlueprint blueprint, RandomSource random) {
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        Map<Long, Integer> heights = new HashMap<>();
        blueprint.structure().forEach((pos, state) -> {
            if (state.is(log)) {
                // ChunkPos.asLong only packs (x, z) into a key here. The value is the y of the top
                // log in that column.
                heights.merge(ChunkPos.asLong(pos.getX(), pos.getZ()), pos.getY(), Math::max);
            }
        });
        List<BlockPos> logs = new ArrayList<>();
        blueprint.structure().forEach((pos, state) -> {
            // The lookup cannot miss, since every log added its key in the pass above. A top log
            // at 15 allows fungi up to y 9 (15 × 0.65 = 9.75).
            if (state.is(log) && pos.getY() >= 1
                    && pos.getY() <= Math.max(2, heights.get(ChunkPos.asLong(pos.getX(), pos.getZ())) * FUNGUS_REACH)) {
                logs.add(pos);
            }
        });
        int fungi = 0;
        for (BlockPos pos : logs) {
            for (Direction d : ALL) {
                // This ends the whole search once MAX_FUNGI are placed.
                if (fungi >= MAX_FUNGI) {
                    return;
                }
                BlockPos front = pos.relative(d);
                if (!blueprint.isOccupied(front) && random.nextFloat() < FUNGUS_PROBABILITY) {
                    float roll = random.nextFloat();
                    // The count splits as one 50%, two 30% and three 20%.
                    int count = roll < 0.5F ? 1 : roll < 0.8F ? 2 : 3;
                    blueprint.decorate(front, TreasureBlocks.BRACKET_FUNGUS.get().defaultBlockState()
                            .setValue(BracketFungusBlock.FACING, d).setValue(BracketFungusBlock.COUNT, count));
                    fungi++;
                }
            }
        }
    }

    /**
     * A soul lantern hung by a chain from a high branch with room below it.
     */
    private static void hangLantern(WitherTreeBlueprint blueprint, RandomSource random) {
        Block branch = TreasureBlocks.WITHERWOOD_BRANCH.get();
        List<BlockPos> spots = new ArrayList<>();
        blueprint.structure().forEach((pos, state) -> {
            // Three free cells are needed below: at most two chain links plus the lantern.
            if (state.is(branch) && pos.getY() >= 5 && !blueprint.isOccupied(pos.below())
                    && !blueprint.isOccupied(pos.below(2)) && !blueprint.isOccupied(pos.below(3))) {
                spots.add(pos);
            }
        });
        if (spots.isEmpty()) {
            return;
        }
        BlockPos pos = spots.get(random.nextInt(spots.size()));
        int links = 1 + random.nextInt(2);
        for (int i = 1; i <= links; i++) {
            blueprint.decorate(pos.below(i), Blocks.CHAIN.defaultBlockState());
        }
        // The lantern sits at most three blocks below the branch, inside the cells checked free.
        blueprint.decorate(pos.below(links + 1), Blocks.SOUL_LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));
    }

    /**
     * Sometimes wraps the lower part of the central trunk in strangled logs,
     * keeping each log's moss; the lowest blocks may be fully choked.
     */
    private static void strangle(WitherTreeBlueprint blueprint, RandomSource random) {
        if (random.nextFloat() >= STRANGLED_PROBABILITY) {
            return;
        }
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        // the central column at (0,0): log blocks from the base up
        int height = 0;
        // This counts unbroken plain logs up from y = 1. The great tree's stripped core gives 0
        // and ends here. is() tests the block, so mossy logs still count.
        for (int y = 1; blueprint.isBlock(new BlockPos(0, y, 0), log); y++) {
            height = y;
        }
        if (height == 0) { // no plain log trunk at the center
            return;
        }
        int start = random.nextInt(4);
        // A trunk of 12 wraps 5 to 11 logs.
        int reach = Math.max(2, Math.round(height * (0.4F + random.nextFloat() * 0.5F)));
        // Either nothing is choked, or the lowest one to three logs are fully choked.
        int choked = random.nextFloat() < CHOKED_PROBABILITY ? 1 + random.nextInt(3) : 0;
        var strangled = (StrangledWitherwoodLogBlock) TreasureBlocks.STRANGLED_WITHERWOOD_LOG.get();
        blueprint.restateStructure((pos, state) -> {
            if (pos.getX() == 0 && pos.getZ() == 0 && state.is(log) && pos.getY() <= reach) {
                // This builds a new state, so MOSSY is copied across from the log it replaces.
                return strangled.climbing(start, pos.getY())
                        .setValue(StrangledWitherwoodLogBlock.FULL, pos.getY() <= choked)
                        .setValue(WitherwoodRotatedPillarBlock.MOSSY,
                                state.getValue(WitherwoodRotatedPillarBlock.MOSSY));
            }
            return state;
        });
    }

    /**
     * Creeping vines on uncovered ground near the trunk, except on packed mud
     * and suspicious gravel.
     */
    private static void creeping(WitherTreeBlueprint blueprint, RandomSource random) {
        BlockState vines = TreasureBlocks.CLINGING_STRANGLE_VINES.get().on(Direction.DOWN);
        blueprint.restatePatch(cell -> {
            boolean near = Math.abs(cell.x()) + Math.abs(cell.z()) <= CREEPING_REACH;
            // Covered cells (litter or thorns), packed mud and suspicious gravel are all skipped.
            if (near && cell.cover() == null && !cell.ground().is(Blocks.PACKED_MUD)
                    && !cell.ground().is(Blocks.SUSPICIOUS_GRAVEL)
                    && random.nextFloat() < CREEPING_PROBABILITY) {
                return new WitherTreeBlueprint.PatchCell(cell.x(), cell.z(), cell.ground(), vines);
            }
            return cell;
        });
    }

    static Block spanishMoss() {
        return TreasureBlocks.SPANISH_MOSS.get();
    }

    /**
     * Marks logs and broken tops mossy: dense below a per-column line, sparse
     * above, decided by position hashes so the result is stable.
     */
    private static void moss(WitherTreeBlueprint blueprint, long seed) {
        Block log = TreasureBlocks.WITHERWOOD_LOG.get();
        Block top = TreasureBlocks.WITHERWOOD_BROKEN_LOG.get();
        Map<Long, Integer> heights = new HashMap<>();
        blueprint.structure().forEach((pos, state) -> {
            if (state.is(log)) {
                heights.merge(ChunkPos.asLong(pos.getX(), pos.getZ()), pos.getY(), Math::max);
            }
        });
        blueprint.restate((pos, state) -> {
            boolean dead = state.is(top);
            if (!state.is(log) && !dead) {
                return state; // the live crown and the stripped great tree stay clean
            }
            float chance;
            if (dead) {
                chance = MOSS_TOP;
            } else {
                int height = heights.getOrDefault(ChunkPos.asLong(pos.getX(), pos.getZ()), pos.getY());
                // The line hashes with y = 0, so each column gets one line. Height 10 with a hash
                // of 0.5 gives round(3.75) = 4, so logs up to y 4 are mossy at 85%.
                int line = Math.round(height * (MOSS_LINE_MIN + MOSS_LINE_RANGE * hash(seed, pos.getX(), 0, pos.getZ())));
                chance = pos.getY() <= line ? MOSS_BELOW_LINE : MOSS_ABOVE_LINE;
            }
            return state.setValue(WitherwoodRotatedPillarBlock.MOSSY, hash(seed, pos.getX(), pos.getY(), pos.getZ()) < chance);
        });
    }

    /**
     * A seed per cell, deterministic across runs.
     */
    private static float hash(long seed, int x, int y, int z) {
        // A fresh source per call makes a cell's value depend only on seed and position, not on
        // call order.
        return RandomSource.create(seed ^ Mth.getSeed(x, y, z)).nextFloat();
    }

    /**
     * Strangle vines of random height at random spots around the trunk.
     */
    private static void strangleVines(WitherTreeBlueprint blueprint, RandomSource random) {
        for (int i = 0; i < STRANGLE_VINE_ATTEMPTS; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double reach = 3 + random.nextDouble() * 4; // clear of the trunk
            // Rounding puts the vine 3 to 7 blocks out on the grid.
            int x = (int) Math.round(Math.cos(angle) * reach);
            int z = (int) Math.round(Math.sin(angle) * reach);
            int length = 1;
            // Each extra block has an 82.6% chance, up to 10 blocks, so about 18% of vines reach
            // the cap.
            while (length < STRANGLE_VINES_MAX_HEIGHT && random.nextDouble() < 0.826) {
                length++;
            }
            blueprint.vines(x, z, length);
        }
    }

    /**
     * The mix of ground round the trees, with scattered withered leaf litter,
     * over a diamond of {@link #CLEARING_RADIUS}.
     */
    private static void clearing(WitherTreeBlueprint blueprint, RandomSource random) {
        for (int x = -CLEARING_RADIUS; x <= CLEARING_RADIUS; x++) {
            for (int z = -CLEARING_RADIUS; z <= CLEARING_RADIUS; z++) {
                // Radius 7 gives a diamond of 113 cells.
                if (Math.abs(x) + Math.abs(z) > CLEARING_RADIUS) {
                    continue;
                }
                // no new ground under a trunk
                if (blueprint.isStructure(new BlockPos(x, 1, z))) {
                    continue;
                }
                // About one cell in ten keeps its old ground. The draws per cell vary, so later
                // cells depend on earlier outcomes.
                if (random.nextFloat() >= GROUND_REPLACEMENT_PROBABILITY) {
                    continue;
                }
                // Dirt, coarse dirt and withered grass each take 20%; mycelium, podzol, mud and
                // packed mud each take 10%.
                Block ground = switch (random.nextInt(10)) {
                    case 0 -> Blocks.MYCELIUM;
                    case 1 -> Blocks.PODZOL;
                    case 2 -> Blocks.MUD;
                    case 3 -> Blocks.PACKED_MUD;
                    case 4, 5 -> Blocks.COARSE_DIRT;
                    case 6, 7 -> TreasureBlocks.WITHERED_GRASS_BLOCK.get();
                    default -> Blocks.DIRT;
                };
                BlockState cover = null;
                // leaf litter on any ground but packed mud
                if (ground != Blocks.PACKED_MUD && random.nextFloat() < LEAF_LITTER_PROBABILITY) {
                    cover = TreasureBlocks.WITHERED_LEAF_LITTER.get().defaultBlockState()
                            .setValue(PinkPetalsBlock.FACING, Direction.Plane.HORIZONTAL.getRandomDirection(random))
                            .setValue(PinkPetalsBlock.AMOUNT, 1 + random.nextInt(4));
                }
                blueprint.patch(x, z, ground.defaultBlockState(), cover);
            }
        }
    }

    /**
     * Scales a height by the tree's maturity (at most 1), floored so a seedling
     * still stands as a tree.
     */
    private static int scaled(int size, float scale) {
        // Scale is capped at 1, so it never grows a column. A height of 13 at scale 0.6 rounds 7.8
        // to 8; 17 at 0.3 gives 5, which is lifted to 7.
        return Math.max(MIN_SCALED_SIZE, Math.round(size * Math.min(1, scale)));
    }

    private static int between(RandomSource random, int min, int max) {
        // Both ends are inclusive, so (11, 19) yields 11 to 19. When max <= min it returns min
        // without drawing, so a collapsed band leaves the stream untouched.
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    private static BlockState log() {
        return TreasureBlocks.WITHERWOOD_LOG.get().defaultBlockState();
    }

    private static BlockState facing(Block block, Direction direction) {
        return block.defaultBlockState().setValue(IFacingBlock.FACING, direction);
    }
}

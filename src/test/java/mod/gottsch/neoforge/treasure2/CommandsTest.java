/*
 * Runs the t2 commands in a TestWorld and checks their replies and the blocks they place. Wither
 * trees must come out the same from the same seed, must clear raised ground around the trunk and
 * must refuse bad arguments; chests must appear with a block entity. Each test gets a fresh world
 * from the instance field.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherTreeArchetype;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherTreeBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts in its own world.
     */
    private final TestWorld world = new TestWorld();

    /** Every block of the tree's box at the first origin matches the one at the same offset from the second. */
    private void assertSameTree(long seed, WitherTreeArchetype archetype, float scale, BlockPos a, BlockPos b) {
        // The builder is run again with the command's seed, type and scale, only to get the tree's
        // box at origin a; the blocks themselves are read from the world.
        BoundingBox box = WitherTreeBuilder.build(seed, archetype, scale).bounds(a);
        int treeBlocks = 0;
        for (int x = box.minX(); x <= box.maxX(); x++) {
            for (int y = box.minY(); y <= box.maxY(); y++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Each block in the box at a must equal the block at the same x and z offset
                    // from b; for a=(0,63,0) and b=(100,63,0) that is (x+100, y, z).
                    assertEquals(world.level.getBlockState(pos), world.level.getBlockState(pos.offset(b.getX() - a.getX(), 0, b.getZ() - a.getZ())), pos.toString());
                    treeBlocks += TestWorld.isTreasure(world.level.getBlockState(pos)) ? 1 : 0;
                }
            }
        }
        // More than 20 treasure blocks must be found, so two equally empty boxes cannot pass.
        assertTrue(treeBlocks > 20);
    }

    @Test
    void witherTreeGrowsFromTheBlockUnderThePositionTheSameForTheSameSeed() {
        // The arguments are x y z type seed scale; scale is 0.8 here.
        assertEquals("Grew a great wither tree at 0, 64, 0 (seed 42)", world.run("t2 wither_tree 0 64 0 great 42 0.8"));
        assertEquals("Grew a great wither tree at 100, 64, 0 (seed 42)", world.run("t2 wither_tree 100 64 0 great 42 0.8"));
        // the great tree's stripped core rises from the grass at y 63
        assertTrue(world.level.getBlockState(new BlockPos(0, 64, 0)).is(TreasureBlocks.STRIPPED_WITHERWOOD_LOG.get()));
        // The boxes start at y 63, the block under the command's y 64.
        assertSameTree(42, WitherTreeArchetype.GREAT, 0.8F, new BlockPos(0, 63, 0), new BlockPos(100, 63, 0));

        // With no seed given the command picks one and reports it; the regex captures it,
        // including a minus sign, to replay it.
        Matcher random = Pattern.compile("Grew a wither wither tree at 0, 64, 200 \\(seed (-?\\d+)\\)").matcher(world.run("t2 wither_tree 0 64 200"));
        assertTrue(random.matches());
        // Regrowing 100 blocks east with the reported seed must match the first tree; with no
        // scale given the check uses 1.
        world.run("t2 wither_tree 100 64 200 wither " + random.group(1));
        assertTrue(world.level.getBlockState(new BlockPos(0, 64, 200)).is(BlockTags.LOGS));
        assertSameTree(Long.parseLong(random.group(1)), WitherTreeArchetype.WITHER, 1F, new BlockPos(0, 63, 200), new BlockPos(100, 63, 200));
    }

    @Test
    void clearingReachesGroundThreeBlocksAboveTheRoot() {
        // the cells six from the trunk, raised to a top at y 66, three above the root
        List<BlockPos> tops = new ArrayList<>();
        // Collects the 24 cells whose x and z distances from the trunk add up to 6, and stacks
        // stone on each from y 64 up to 66.
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                if (Math.abs(x) + Math.abs(z) == 6) {
                    tops.add(new BlockPos(x, 66, z));
                    for (int y = 64; y <= 66; y++) {
                        world.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
                    }
                }
            }
        }
        world.run("t2 wither_tree 0 64 0 wither 7");
        long cleared = tops.stream().filter(top -> !world.level.getBlockState(top).is(Blocks.STONE)).count();
        // More than half the tops, that is at least 13 of 24, must have stopped being stone after
        // the tree is grown with seed 7.
        assertTrue(cleared > tops.size() / 2, cleared + " of " + tops.size());
    }

    @Test
    void badArgumentsAreRefusedAndAnUnknownTypeGrowsAWitherTree() {
        // The scale argument is capped at 1.0 by the parser, so 2.0 is refused before anything is
        // placed.
        assertTrue(world.run("t2 wither_tree 0 64 0 wither 7 2.0").startsWith("Float must not be more than 1.0, found 2.0"));
        assertTrue(world.run("t2 wither_tree 0 400 0").startsWith("That position is out of this world"));
        assertTrue(world.run("t2 wither_tre 0 64 0").startsWith("Unknown or incomplete command"));
        // None of the refused commands may have placed a treasure block.
        assertEquals(0, world.count(new BlockPos(-10, 60, -10), new BlockPos(10, 90, 10), TestWorld::isTreasure));
        // An unrecognised type name still grows the default wither type.
        assertEquals("Grew a wither wither tree at 0, 64, 0 (seed 7)", world.run("t2 wither_tree 0 64 0 oak 7"));
    }

    @Test
    void chestIsPlacedAtThePosition() {
        assertEquals("Spawned a chest at 5, 64, 5", world.run("t2 chest 5 64 5"));
        assertTrue(world.level.getBlockState(new BlockPos(5, 64, 5)).is(Blocks.CHEST));
        assertInstanceOf(ChestBlockEntity.class, world.level.getBlockEntity(new BlockPos(5, 64, 5)));
        // Without a position the command is incomplete and refused.
        assertTrue(world.run("t2 chest").startsWith("Unknown or incomplete command"));
    }
}

/*
 * Checks that a shovel turns withered grass into a dirt path and a hoe turns it into farmland when
 * air is above it, and that both leave it as withered grass when stone is above.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WitheredGrassToolTest {
    private final TestWorld world = new TestWorld();

    /** What withered grass becomes when the tool is used on its top, with the given block above it. */
    private Block use(Item tool, int x, Block above) {
        // Each case uses its own x (0, 2, 4, 6) at y 63, the grass top of the default flat world,
        // so no case sees another's blocks.
        BlockPos pos = new BlockPos(x, 63, 0);
        world.level.setBlock(pos, TreasureBlocks.WITHERED_GRASS_BLOCK.get().defaultBlockState(), 3);
        world.level.setBlock(pos.above(), above.defaultBlockState(), 3);
        // No player is passed; the hit is on the block's top face at its centre.
        tool.useOn(new UseOnContext(world.level, null, InteractionHand.MAIN_HAND, new ItemStack(tool, 1),
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        return world.level.getBlockState(pos).getBlock();
    }

    @Test
    void shovelFlattensAndHoeTillsOnlyUnderAir() {
        assertEquals(Blocks.DIRT_PATH, use(Items.IRON_SHOVEL, 0, Blocks.AIR));
        assertEquals(Blocks.FARMLAND, use(Items.IRON_HOE, 2, Blocks.AIR));
        assertEquals(TreasureBlocks.WITHERED_GRASS_BLOCK.get(), use(Items.IRON_SHOVEL, 4, Blocks.STONE));
        assertEquals(TreasureBlocks.WITHERED_GRASS_BLOCK.get(), use(Items.IRON_HOE, 6, Blocks.STONE));
    }
}

/*
 * The head of an upward-growing plant. GrowingPlantHeadBlock grows it on random ticks by placing a
 * new head above it. Once a vine block sits above the old head, that head turns into the body
 * block from getBodyBlock.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The growing tip of a strangle vine, which climbs upward from the ground.
 */
public class StrangleVinesBlock extends GrowingPlantHeadBlock {
	public static final MapCodec<StrangleVinesBlock> CODEC = simpleCodec(StrangleVinesBlock::new);
	/**
	 * Eight pixels wide, centred on the block, and 15 of 16 pixels tall.
	 */
	protected static final VoxelShape SHAPE = Block.box(4.0, 0.0, 4.0, 12.0, 15.0, 12.0);

	public StrangleVinesBlock(BlockBehaviour.Properties properties) {
		// false schedules no fluid ticks; 0.1 gives a one-in-ten chance to grow on each random
		// tick.
		super(properties, Direction.UP, SHAPE, false, 0.1);
	}

	@Override
	protected MapCodec<StrangleVinesBlock> codec() {
		return CODEC;
	}

	@Override
	protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
		// Each use of bone meal adds exactly one block, not a random run.
		return 1;
	}

	@Override
	protected boolean canGrowInto(BlockState state) {
		// The vine grows only into air, so water or any other block stops it.
		return state.isAir();
	}

	@Override
	protected Block getBodyBlock() {
		// Looked up in the register at call time, because the body block is a separate entry that
		// need not exist when this class loads.
		return TreasureBlocks.STRANGLE_VINES_PLANT.get();
	}
}

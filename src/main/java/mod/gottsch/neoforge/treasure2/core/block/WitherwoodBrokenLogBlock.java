/*
 * A branch block that also carries MOSSY, using the logs' property object so code reading MOSSY
 * works on both kinds of block.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * The snapped top of a witherwood trunk, leaning to the side it faces; it takes moss like the logs below it.
 */
public class WitherwoodBrokenLogBlock extends WitherwoodBranchBlock {

	public WitherwoodBrokenLogBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The parent constructor already set FACING to north; this adds mossy false on top of that
		// default.
		registerDefaultState(defaultBlockState().setValue(WitherwoodRotatedPillarBlock.MOSSY, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// super adds FACING first; without it the parent constructor's default state would fail.
		super.createBlockStateDefinition(builder);
		builder.add(WitherwoodRotatedPillarBlock.MOSSY);
	}
}

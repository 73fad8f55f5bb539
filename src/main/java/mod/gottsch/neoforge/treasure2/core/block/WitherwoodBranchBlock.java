/*
 * A branch or twig block whose only state is the facing from IFacingBlock, defaulting to north.
 * WitherwoodBrokenLogBlock extends it and adds MOSSY.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import mod.gottsch.neo.gottschcore.block.IFacingBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A witherwood branch or twig, facing away from the trunk it grows from.
 */
public class WitherwoodBranchBlock extends Block implements IFacingBlock {

	public WitherwoodBranchBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Subclasses call this through super and then add their own properties, so FACING is added
		// only here.
		builder.add(FACING);
	}
}

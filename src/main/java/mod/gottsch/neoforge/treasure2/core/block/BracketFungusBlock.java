/*
 * A block holding one to three bracket fungi, with a horizontal facing and a count in its state.
 * The Block constructor calls createBlockStateDefinition first, so both properties exist before
 * the default state is set.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * One to three bracket fungi on the face of a log, facing out from it.
 */
public class BracketFungusBlock extends Block {
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * The count runs from 1 to 3 inclusive; setValue with 0 or 4 throws IllegalArgumentException.
	 */
	public static final IntegerProperty COUNT = IntegerProperty.create("count", 1, 3);

	public BracketFungusBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Placed fungi default to one fungus facing north until a caller sets other values.
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(COUNT, 1));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, COUNT);
	}
}

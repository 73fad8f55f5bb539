/*
 * A witherwood log that adds a facing and a full flag to its parent's axis and mossy properties.
 * climbing picks the facing for each height of a vine that winds around the trunk.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import mod.gottsch.neo.gottschcore.block.IFacingBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A witherwood log wrapped by strangle vines. FACING is the side the vine crosses on this block;
 * FULL marks a log choked all round.
 */
public class StrangledWitherwoodLogBlock extends WitherwoodRotatedPillarBlock implements IFacingBlock {
	public static final BooleanProperty FULL = BooleanProperty.create("full");

	public StrangledWitherwoodLogBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The parent constructor has already set the mossy default; this adds north and not full
		// on top of it.
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(FULL, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// super adds the axis and MOSSY, which this state must keep.
		super.createBlockStateDefinition(builder);
		builder.add(FACING, FULL);
	}

	/**
	 * The log at height {@code y} of a trunk whose vine starts on side {@code start} (0 to 3) and
	 * winds one side round for every block it climbs.
	 */
	public BlockState climbing(int start, int y) {
		// from2DDataValue takes the absolute value of the sum modulo 4, so the facing wraps. For
		// example, start 1 at y 2 gives 3, which is east, and start 3 at y 5 gives 8, which wraps
		// to 0, south.
		return defaultBlockState().setValue(FACING, Direction.from2DDataValue(start + y));
	}
}

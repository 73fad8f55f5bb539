/*
 * A root block with a facing and an activated flag in its state, both defaulting to off and north.
 * isMistAllowed checks only the block directly above the root.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import mod.gottsch.neo.gottschcore.block.IFacingBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A wither root at the foot of a trunk. An activated root breathes a withering mist.
 */
public class WitherRootBlock extends Block implements IFacingBlock {
	public static final BooleanProperty ACTIVATED = BooleanProperty.create("activated");

	public WitherRootBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(ACTIVATED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// The parent is plain Block, so no super call is needed; FACING and ACTIVATED are the only
		// properties.
		builder.add(FACING, ACTIVATED);
	}

	/**
	 * The mist rises only into open air: the block over the root must be air.
	 */
	public boolean isMistAllowed(Level level, RandomSource random, int x, int y, int z) {
		// Above the build height, getBlockState returns void air, which counts as air, so a root
		// at the top of the world always allows mist.
		return level.getBlockState(new BlockPos(x, y + 1, z)).isAir();
	}
}

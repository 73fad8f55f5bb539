/*
 * A Spanish moss block whose only state is the activated flag, which starts false. Nothing in this
 * class changes it, so whatever activates moss must set the state on the level.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Spanish moss hanging from a branch. Activated moss drops poisonous strands.
 */
public class SpanishMossBlock extends Block {
	public static final BooleanProperty ACTIVATED = BooleanProperty.create("activated");

	public SpanishMossBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Placed or generated moss starts inactive.
		registerDefaultState(defaultBlockState().setValue(ACTIVATED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(ACTIVATED);
	}
}

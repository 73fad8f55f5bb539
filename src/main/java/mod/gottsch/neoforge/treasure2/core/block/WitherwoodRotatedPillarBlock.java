/*
 * A rotated pillar log with an extra mossy flag. The parent supplies the axis, and the strangled
 * log and broken log reuse the same MOSSY property.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A witherwood log lying along an axis, bare or grown over with moss.
 */
public class WitherwoodRotatedPillarBlock extends RotatedPillarBlock {
	/**
	 * Other block classes share this same property instance.
	 */
	public static final BooleanProperty MOSSY = BooleanProperty.create("mossy");

	public WitherwoodRotatedPillarBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(MOSSY, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// super adds AXIS. Without it, RotatedPillarBlock's constructor would fail when it sets
		// the default axis.
		super.createBlockStateDefinition(builder);
		builder.add(MOSSY);
	}
}

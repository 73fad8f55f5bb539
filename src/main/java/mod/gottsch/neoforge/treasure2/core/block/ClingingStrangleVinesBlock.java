/*
 * A multiface block of vines that may cover any of a block's faces; on() builds the state for a
 * single face.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Strangle vines clinging to the faces of the blocks around them.
 */
public class ClingingStrangleVinesBlock extends MultifaceBlock {
	/**
	 * Built by simpleCodec, so it carries only the block properties.
	 */
	public static final MapCodec<ClingingStrangleVinesBlock> CODEC = simpleCodec(ClingingStrangleVinesBlock::new);

	public ClingingStrangleVinesBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<ClingingStrangleVinesBlock> codec() {
		return CODEC;
	}

	/**
	 * Vines clinging to the given face only.
	 */
	public BlockState on(Direction face) {
		// MultifaceBlock's default state has every face set to false, so the result covers exactly
		// the given face.
		return defaultBlockState().setValue(getFaceProperty(face), true);
	}
}

/*
 * The stem below a strangle vine's head. GrowingPlantBodyBlock links it to the head through
 * getHeadBlock and sends growth through that head.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantBodyBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The grown stem of a strangle vine, below its tip.
 */
public class StrangleVinesPlantBlock extends GrowingPlantBodyBlock {
	public static final MapCodec<StrangleVinesPlantBlock> CODEC = simpleCodec(StrangleVinesPlantBlock::new);
	/**
	 * Full height, unlike the head's 15 pixels, so stacked stems join without a gap.
	 */
	protected static final VoxelShape SHAPE = Block.box(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);

	public StrangleVinesPlantBlock(BlockBehaviour.Properties properties) {
		super(properties, Direction.UP, SHAPE, false);
	}

	@Override
	protected MapCodec<StrangleVinesPlantBlock> codec() {
		return CODEC;
	}

	@Override
	protected GrowingPlantHeadBlock getHeadBlock() {
		// This cast holds only while STRANGLE_VINES is built as a StrangleVinesBlock, because the
		// register types that entry as plain Block.
		return (GrowingPlantHeadBlock) TreasureBlocks.STRANGLE_VINES.get();
	}
}

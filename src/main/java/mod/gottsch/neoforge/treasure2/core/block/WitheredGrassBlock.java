/*
 * Defines a dirt-like block that a shovel flattens into a dirt path and a hoe tills into farmland,
 * but only when the block above it is air. Its codec is built once from the properties constructor
 * and returned for serialization.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowyDirtBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import org.jetbrains.annotations.Nullable;

public class WitheredGrassBlock extends SnowyDirtBlock implements ITreasureBlock {
	/**
	 * One static codec instance, built from the properties constructor, is what codec() hands back
	 * for every block of this type.
	 */
	public static final MapCodec<WitheredGrassBlock> CODEC = simpleCodec(WitheredGrassBlock::new);

    @Override
    protected MapCodec<? extends SnowyDirtBlock> codec() {
        return CODEC;
    }
    
	public WitheredGrassBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

    @Nullable
	@Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility toolAction, boolean simulate) {
        // Both tool conversions need this check, so a block with anything but air on top cannot be
        // converted.
        boolean isAirAbove = context.getLevel().getBlockState(context.getClickedPos().above()).isAir();
        if (toolAction == ItemAbilities.SHOVEL_FLATTEN && isAirAbove) {
            return Blocks.DIRT_PATH.defaultBlockState();
        } else if (toolAction == ItemAbilities.HOE_TILL && isAirAbove) {
            return Blocks.FARMLAND.defaultBlockState();
        }
        // Every other case goes to the parent's handling, including any other tool ability and a
        // shovel or hoe with a non-air block above.
        return super.getToolModifiedState(state, context, toolAction, simulate);
    }
}

// Stand-in for Minecraft 1.21.1: a shovel, which flattens a block under air into a path.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;

public class ShovelItem extends Item {
    public ShovelItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (context.getClickedFace() == Direction.DOWN) {
            return InteractionResult.PASS;
        }
        BlockState flattened = level.getBlockState(pos).getToolModifiedState(context, ItemAbilities.SHOVEL_FLATTEN, false);
        if (flattened == null || !level.getBlockState(pos.above()).isAir()) {
            return InteractionResult.PASS;
        }
        // No sound, durability loss or campfire dousing here, unlike Minecraft's shovel.
        level.setBlock(pos, flattened, 11);
        return InteractionResult.SUCCESS;
    }
}

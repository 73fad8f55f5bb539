// Stand-in for Minecraft 1.21.1: a hoe, which tills the block it is used on.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;

public class HoeItem extends Item {
    public HoeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState tilled = context.getLevel().getBlockState(context.getClickedPos())
                .getToolModifiedState(context, ItemAbilities.HOE_TILL, false);
        if (tilled == null) {
            return InteractionResult.PASS;
        }
        // Sets the block directly with no sound or durability loss, unlike Minecraft's hoe.
        context.getLevel().setBlock(context.getClickedPos(), tilled, 11);
        return InteractionResult.SUCCESS;
    }
}

// Stand-in for Minecraft 1.21.1: suspicious sand or gravel.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class BrushableBlock extends Block implements EntityBlock {
    /**
     * Minecraft's also takes the block it turns into.
     */
    public BrushableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BrushableBlockEntity(pos, state);
    }
}

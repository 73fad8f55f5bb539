// Stand-in for Minecraft 1.21.1: a plant of a head and a body that grows in one direction.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBlock extends Block {
    protected GrowingPlantBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape,
            boolean scheduleFluidTicks) {
        // The growthDirection, shape and scheduleFluidTicks arguments are dropped; Minecraft keeps
        // all three.
        super(properties);
    }

    @Override
    protected abstract MapCodec<? extends GrowingPlantBlock> codec();

    protected abstract GrowingPlantHeadBlock getHeadBlock();

    protected abstract Block getBodyBlock();
}

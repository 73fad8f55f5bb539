// Stand-in for Minecraft 1.21.1: a block that clings to any of the six faces of its space.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Map.of(
            Direction.NORTH, BlockStateProperties.NORTH, Direction.EAST, BlockStateProperties.EAST,
            Direction.SOUTH, BlockStateProperties.SOUTH, Direction.WEST, BlockStateProperties.WEST,
            Direction.UP, BlockStateProperties.UP, Direction.DOWN, BlockStateProperties.DOWN);

    public MultifaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState state = defaultBlockState();
        for (Direction direction : Direction.values()) {
            state = state.setValue(getFaceProperty(direction), false);
        }
        registerDefaultState(state);
    }

    @Override
    protected abstract MapCodec<? extends MultifaceBlock> codec();

    public static BooleanProperty getFaceProperty(Direction direction) {
        return PROPERTY_BY_DIRECTION.get(direction);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        for (Direction direction : Direction.values()) {
            builder.add(getFaceProperty(direction));
        }
    }
}

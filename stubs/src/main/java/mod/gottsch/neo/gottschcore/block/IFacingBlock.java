// Stand-in for the maker's core library (GottschCore): a block that faces one of the four horizontal sides.
package mod.gottsch.neo.gottschcore.block;

import net.minecraft.world.level.block.state.properties.*;

public interface IFacingBlock {
    DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
}

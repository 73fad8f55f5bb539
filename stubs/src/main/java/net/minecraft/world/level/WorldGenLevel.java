// Stand-in for Minecraft 1.21.1: the level that structure pieces are placed into.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface WorldGenLevel extends BlockGetter {
    ServerLevel getLevel();

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    int getHeight(Heightmap.Types type, int x, int z);

    ChunkAccess getChunk(int x, int z);

    RegistryAccess registryAccess();

    void scheduleTick(BlockPos pos, Block block, int delay);
}

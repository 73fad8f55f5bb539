// Stand-in for Minecraft 1.21.1: a superflat generator: the same layers of blocks everywhere.
package net.minecraft.world.level.levelgen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;

/**
 * Minecraft's flat generator places layers from the chunk's own minimum build height and updates
 * heightmaps, which fillFromNoise below does not.
 */
public class FlatLevelSource extends ChunkGenerator {
    /** The layers from the bottom of the world up. */
    private final List<BlockState> layers;

    public FlatLevelSource(BiomeSource biomeSource, List<BlockState> layers) {
        super(biomeSource);
        this.layers = layers;
    }

    @Override
    public int getSeaLevel() {
        // Minecraft's flat generator returns -63 here, not 63.
        return 63;
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (type.isOpaque().test(layers.get(i))) {
                return level.getMinBuildHeight() + i + 1;
            }
        }
        return level.getMinBuildHeight();
    }

    @Override
    public void fillFromNoise(ChunkAccess chunk) {
        // Starts at a fixed -64 whatever the chunk's minimum build height, where Minecraft starts
        // at chunk.getMinBuildHeight() and stops at the chunk's height.
        int minY = -64;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).isAir()) {
                continue;
            }
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.setBlockState(new BlockPos(chunk.getPos().getMinBlockX() + x, minY + i, chunk.getPos().getMinBlockZ() + z), layers.get(i));
                }
            }
        }
    }
}

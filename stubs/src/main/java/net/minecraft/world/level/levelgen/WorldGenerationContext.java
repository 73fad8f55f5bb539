// Stand-in for Minecraft 1.21.1: the bounds that height providers resolve anchors against.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenerationContext {
    private final int minY;

    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
        this.minY = level.getMinBuildHeight();
    }

    public int getMinGenY() {
        return minY;
    }
}

// Stand-in for Minecraft 1.21.1: the bounds that height providers resolve anchors against; constant heights need none.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenerationContext {
    /**
     * Ignores both arguments, where Minecraft keeps the minimum Y and height they bound.
     */
    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
    }
}

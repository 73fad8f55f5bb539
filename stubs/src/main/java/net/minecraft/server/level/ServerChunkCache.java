// Stand-in for Minecraft 1.21.1: a server level's chunks, generated on first use with their structures.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState = new RandomState();
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    public RandomState randomState() {
        return randomState;
    }

    /** Terrain and biomes first, then the starts of every chunk in reach, then the pieces reaching into this one. */
    public ChunkAccess getChunk(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        ChunkAccess chunk = chunks.get(pos);
        if (chunk != null) {
            return chunk;
        }
        chunk = new ChunkAccess(pos, level);
        // Noise comes before biomes and starts after both here, all at once; the real stages run
        // structure starts, then biomes, then noise.
        generator.fillFromNoise(chunk);
        chunk.fillBiomesFromNoise(generator.getBiomeSource(), randomState.sampler());
        chunks.put(pos, chunk);
        StructureManager structures = level.structureManager();
        int reach = StructureManager.REACH;
        ChunkPos.rangeClosed(new ChunkPos(x - reach, z - reach), new ChunkPos(x + reach, z + reach))
                .filter(structures::markStarted)
                .forEach(p -> generator.createStructures(level.registryAccess(), randomState, structures, p, level.getSeed(), level));
        generator.applyBiomeDecoration(level, chunk, structures);
        chunk.full = true;
        return chunk;
    }
}

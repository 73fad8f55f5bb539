// Stand-in for Minecraft 1.21.1: fills new chunks, answers worldgen heights, and starts and places structures.
package net.minecraft.world.level.chunk;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;

public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;

    protected ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public abstract int getSeaLevel();

    /** The first free Y of the column, counting the blocks the heightmap type counts. */
    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random) - 1;
    }

    public abstract void fillFromNoise(ChunkAccess chunk);

    /** Starts each structure whose set's placement picks this chunk. */
    public void createStructures(RegistryAccess registryAccess, RandomState randomState, StructureManager structureManager,
            ChunkPos chunkPos, long seed, LevelHeightAccessor level) {
        Registry<StructureSet> sets = registryAccess.registryOrThrow(Registries.STRUCTURE_SET);
        for (var id : sets.keySet()) {
            StructureSet set = sets.get(id);
            if (!set.placement().isStructureChunk(seed, chunkPos.x, chunkPos.z) || set.structures().isEmpty()) {
                continue;
            }
            // This always starts the set's first structure, while Minecraft picks among a set's
            // structures by weight and tries the others when one fails.
            Holder<Structure> structure = set.structures().get(0).structure();
            StructureStart start = structure.value().generate(registryAccess, this, biomeSource, randomState, seed,
                    chunkPos, level, structure.value().biomes()::contains);
            if (start.isValid()) {
                structureManager.addStart(chunkPos, start);
            }
        }
    }

    /** Places the parts of every started structure that reach into this chunk. */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        ChunkPos pos = chunk.getPos();
        BoundingBox box = new BoundingBox(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ(),
                pos.getMaxBlockX(), level.getMaxBuildHeight(), pos.getMaxBlockZ());
        ServerLevel server = level.getLevel();
        // Only structure pieces are placed here; Minecraft's method also places the biomes'
        // features.
        structureManager.startsNear(pos).stream().filter(start -> start.getBoundingBox().intersects(box))
                .forEach(start -> start.placeInChunk(level, structureManager, this, server.getRandom(), box, pos));
    }
}

// Stand-in for Minecraft 1.21.1: a 16x16 column of blocks, biomes and block entities.
package net.minecraft.world.level.chunk;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess {
    private final ChunkPos pos;
    private final Level level;
    private final BlockState[][] sections;
    @SuppressWarnings("unchecked")
    private final Holder<Biome>[] biomes = new Holder[4 * 4 * 96];
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** True once the chunk is fully generated: its worldgen heightmaps are then no longer kept. */
    public boolean full;

    public ChunkAccess(ChunkPos pos, Level level) {
        this.pos = pos;
        this.level = level;
        this.sections = new BlockState[level.getHeight() >> 4][];
    }

    public ChunkPos getPos() {
        return pos;
    }

    private int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | x & 15;
    }

    public BlockState getBlockState(BlockPos pos) {
        // A Y outside the build height indexes past the section array and throws, while
        // Minecraft's chunks give an air state there.
        BlockState[] section = sections[(pos.getY() - level.getMinBuildHeight()) >> 4];
        BlockState state = section == null ? null : section[index(pos.getX(), pos.getY(), pos.getZ())];
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        int s = (pos.getY() - level.getMinBuildHeight()) >> 4;
        if (sections[s] == null) {
            sections[s] = new BlockState[4096];
        }
        BlockState old = getBlockState(pos);
        sections[s][index(pos.getX(), pos.getY(), pos.getZ())] = state;
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity entity = entityBlock.newBlockEntity(pos.immutable(), state);
                entity.setLevel(level);
                blockEntities.put(pos.immutable(), entity);
            }
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** The Y of the column's top block that the heightmap counts, at local x and z. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int s = sections.length - 1; s >= 0; s--) {
            if (sections[s] == null) {
                continue;
            }
            for (int y = 15; y >= 0; y--) {
                BlockState state = sections[s][index(x, y, z)];
                if (state != null && type.isOpaque().test(state)) {
                    return level.getMinBuildHeight() + (s << 4) + y;
                }
            }
        }
        return level.getMinBuildHeight() - 1;
    }

    public boolean hasPrimedHeightmap(Heightmap.Types type) {
        return !full || !type.name().endsWith("_WG");
    }

    private int biomeIndex(int quartX, int quartY, int quartZ) {
        // Y is clamped to 96 rows of four blocks whatever the level's height, while Minecraft
        // clamps to the level's own height range.
        int y = Math.max(0, Math.min(95, quartY - (level.getMinBuildHeight() >> 2)));
        return y << 4 | (quartZ & 3) << 2 | quartX & 3;
    }

    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) {
        return biomes[biomeIndex(quartX, quartY, quartZ)];
    }

    public void fillBiomesFromNoise(BiomeResolver resolver, Climate.Sampler sampler) {
        int minX = pos.x << 2;
        int minY = level.getMinBuildHeight() >> 2;
        int minZ = pos.z << 2;
        for (int y = minY; y < minY + 96; y++) {
            for (int z = minZ; z < minZ + 4; z++) {
                for (int x = minX; x < minX + 4; x++) {
                    biomes[biomeIndex(x, y, z)] = resolver.getNoiseBiome(x, y, z, sampler);
                }
            }
        }
    }

    /** A copy of this chunk's blocks and biomes in another level, as sent to a client; block entities start empty. */
    public ChunkAccess copyInto(Level other) {
        ChunkAccess copy = new ChunkAccess(pos, other);
        System.arraycopy(biomes, 0, copy.biomes, 0, biomes.length);
        copy.full = true;
        for (int s = 0; s < sections.length; s++) {
            if (sections[s] != null) {
                copy.sections[s] = sections[s].clone();
            }
        }
        blockEntities.forEach((p, entity) -> {
            BlockEntity fresh = ((EntityBlock) entity.getBlockState().getBlock()).newBlockEntity(p, entity.getBlockState());
            fresh.setLevel(other);
            copy.blockEntities.put(p, fresh);
        });
        return copy;
    }
}

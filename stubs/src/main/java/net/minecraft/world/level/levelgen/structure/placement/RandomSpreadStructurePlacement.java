// Stand-in for Minecraft 1.21.1: one start per region of spacing chunks, at a seeded spot in it.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.*;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    /**
     * Reads only spacing, separation and salt; Minecraft also takes spread type, frequency and
     * exclusion zone.
     */
    public static final MapCodec<RandomSpreadStructurePlacement> CODEC = MapCodec.of((ops, input) ->
            Codec.intRange(0, 4096).fieldOf("spacing").decode(ops, input).flatMap(spacing ->
            Codec.intRange(0, 4096).fieldOf("separation").decode(ops, input).flatMap(separation ->
            Codec.INT.fieldOf("salt").decode(ops, input).flatMap(salt -> spacing <= separation
                    ? DataResult.error(() -> "Spacing has to be larger than separation")
                    : DataResult.success(new RandomSpreadStructurePlacement(spacing, separation, salt))))));

    private final int spacing;
    private final int separation;
    private final int salt;

    public RandomSpreadStructurePlacement(int spacing, int separation, int salt) {
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    public int spacing() {
        return spacing;
    }

    public int separation() {
        return separation;
    }

    public ChunkPos getPotentialStructureChunk(long seed, int x, int z) {
        int regionX = Math.floorDiv(x, spacing);
        int regionZ = Math.floorDiv(z, spacing);
        // Own seed formula and linear spread, so start chunks differ from Minecraft's salted
        // large-feature seeding.
        RandomSource random = RandomSource.create(seed + regionX * 341873128712L + regionZ * 132897987541L + salt);
        int range = spacing - separation;
        return new ChunkPos(regionX * spacing + random.nextInt(range), regionZ * spacing + random.nextInt(range));
    }

    @Override
    public boolean isStructureChunk(long seed, int chunkX, int chunkZ) {
        ChunkPos start = getPotentialStructureChunk(seed, chunkX, chunkZ);
        return start.x == chunkX && start.z == chunkZ;
    }
}

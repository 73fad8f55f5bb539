// Stand-in for Minecraft 1.21.1: a structure: where it may start, its pieces, and what runs after placing.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.*;

public abstract class Structure {
    public static final Codec<Structure> DIRECT_CODEC = BuiltInRegistries.STRUCTURE_TYPE.byNameCodec()
            .dispatch("type", Structure::type, StructureType::codec);

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }

    public HolderSet<Biome> biomes() {
        return settings.biomes();
    }

    public TerrainAdjustment terrainAdaptation() {
        return settings.terrainAdaptation();
    }

    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource,
            RandomState randomState, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor,
            Predicate<Holder<Biome>> validBiome) {
        // Seeds by its own formula, where Minecraft seeds a WorldgenRandom with
        // setLargeFeatureSeed from seed and chunk, so pieces picked from this random differ from
        // Minecraft's.
        RandomSource random = RandomSource.create(seed ^ chunkPos.toLong() * 0x9E3779B97F4A7C15L);
        GenerationContext context = new GenerationContext(registryAccess, generator, biomeSource, randomState, random,
                seed, chunkPos, heightAccessor, validBiome);
        Optional<GenerationStub> stub = findGenerationPoint(context).filter(s -> validBiome.test(biomeSource.getNoiseBiome(
                QuartPos.fromBlock(s.position().getX()), QuartPos.fromBlock(s.position().getY()),
                QuartPos.fromBlock(s.position().getZ()), randomState.sampler())));
        if (stub.isPresent()) {
            StructureStart start = new StructureStart(this, chunkPos, stub.get().getPiecesBuilder().build());
            if (start.isValid()) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public void afterPlace(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, PiecesContainer pieces) {
    }

    public abstract StructureType<?> type();

    /** Decoded from "biomes" and "terrain_adaptation"; "step" and "spawn_overrides" are not modelled. */
    public record StructureSettings(HolderSet<Biome> biomes, TerrainAdjustment terrainAdaptation) {
        public static final MapCodec<StructureSettings> CODEC = MapCodec.of((ops, input) ->
                RegistryFileCodec.homogeneousList(Registries.BIOME).fieldOf("biomes").decode(ops, input).flatMap(biomes ->
                        TerrainAdjustment.CODEC.optionalFieldOf("terrain_adaptation", TerrainAdjustment.NONE).decode(ops, input)
                                .map(terrain -> new StructureSettings(biomes, terrain))));
    }

    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource,
            RandomState randomState, RandomSource random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor,
            Predicate<Holder<Biome>> validBiome) {
    }

    public static class GenerationStub {
        private final BlockPos position;
        private final Consumer<StructurePiecesBuilder> generator;

        public GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
            this.position = position;
            this.generator = generator;
        }

        public BlockPos position() {
            return position;
        }

        public StructurePiecesBuilder getPiecesBuilder() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}

// Stand-in for Minecraft 1.21.1: a server with the mod loaded, its data registries and one flat overworld.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerLevel overworld;
    private final Commands commands;

    /** A flat overworld of the given biome and layers (listed from y -64 up). */
    public MinecraftServer(long seed, ResourceKey<Biome> biome, List<BlockState> layers) {
        ModLoader.loadMods();
        BuiltInRegistries.REGISTRY.registries().forEach(registryAccess::add);
        loadData();
        ModLoader.loadConfigs(ModConfig.Type.SERVER);
        Holder<Biome> flatBiome = registryAccess.registryOrThrow(Registries.BIOME).getHolderOrThrow(biome);
        this.overworld = new ServerLevel(this, new FlatLevelSource(new FixedBiomeSource(flatBiome), layers), seed);
        this.commands = new Commands();
    }

    /** Layers given as pairs of a block and how many of it, from the bottom. */
    public static List<BlockState> layers(Object... blocksAndCounts) {
        List<BlockState> layers = new ArrayList<>();
        for (int i = 0; i < blocksAndCounts.length; i += 2) {
            for (int n = 0; n < (Integer) blocksAndCounts[i + 1]; n++) {
                layers.add(((Block) blocksAndCounts[i]).defaultBlockState());
            }
        }
        return layers;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** A source at the world's spawn with permission level 4, like the server console. */
    public CommandSourceStack createCommandSourceStack(CommandSource output) {
        // Fixed at 0, 64, 0 with output to the given sink; the real method takes no argument,
        // answers to the server itself and stands at the level's spawn point.
        return new CommandSourceStack(output, new Vec3(0, 64, 0), 4, overworld);
    }

    /** The vanilla entries the host knows, then the mod's data, in the order references need. */
    private void loadData() {
        Registry<Biome> biomes = registryAccess.add(new Registry<>(Registries.BIOME));
        for (ResourceKey<Biome> key : List.of(Biomes.PLAINS, Biomes.FOREST, Biomes.DARK_FOREST, Biomes.DESERT)) {
            // Forest and dark forest get 0.8 here, though the real biomes have 0.7; plains and
            // desert match.
            Registry.register(biomes, key.location(), new Biome(key == Biomes.DESERT ? 2.0F : 0.8F));
        }
        Registry<StructureTemplatePool> pools = registryAccess.add(new Registry<>(Registries.TEMPLATE_POOL));
        Registry<Structure> structures = registryAccess.add(new Registry<>(Registries.STRUCTURE));
        Registry<StructureSet> sets = registryAccess.add(new Registry<>(Registries.STRUCTURE_SET));
        Registry<LootTable> lootTables = registryAccess.add(new Registry<>(Registries.LOOT_TABLE));
        // a village that never builds itself: only its placement and biomes are asked about
        Structure village = Registry.register(structures, "village_plains", new Structure(new Structure.StructureSettings(
                HolderSet.direct(List.of(biomes.getHolderOrThrow(Biomes.PLAINS))), TerrainAdjustment.BEARD_THIN)) {
            @Override
            protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
                return Optional.empty();
            }

            @Override
            public StructureType<?> type() {
                return null;
            }
        });
        Registry.register(sets, BuiltinStructureSets.VILLAGES.location(), new StructureSet(List.of(
                new StructureSet.StructureSelectionEntry(structures.wrapAsHolder(village), 1)),
                new RandomSpreadStructurePlacement(34, 8, 10387312)));

        RegistryOps ops = new RegistryOps(registryAccess);
        // Each value must name a block; nested #tag entries and the replace field, which the real
        // tag loader reads, are not handled here.
        readAll("tags/block", (id, json) -> Codec.STRING.listOf().fieldOf("values").codec().parse(ops, json).map(values -> {
            values.forEach(v -> BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, id),
                    BuiltInRegistries.BLOCK.get(ResourceLocation.parse(v))));
            return id;
        }));
        readAll("worldgen/biome", (id, json) -> Biome.DIRECT_CODEC.parse(ops, json).map(b -> Registry.register(biomes, id, b)));
        readAll("worldgen/template_pool", (id, json) -> StructureTemplatePool.DIRECT_CODEC.parse(ops, json).map(p -> Registry.register(pools, id, p)));
        readAll("worldgen/structure", (id, json) -> Structure.DIRECT_CODEC.parse(ops, json).map(s -> Registry.register(structures, id, s)));
        readAll("worldgen/structure_set", (id, json) -> StructureSet.DIRECT_CODEC.parse(ops, json).map(s -> Registry.register(sets, id, s)));
        readAll("loot_table", (id, json) -> LootTable.DIRECT_CODEC.parse(ops, json).map(t -> Registry.register(lootTables, id, t)));
    }

    private interface Loader {
        DataResult<?> load(ResourceLocation id, JsonElement json);
    }

    /** Reads each data/&lt;namespace&gt;/&lt;kind&gt;/**.json of the mod; an entry its codec refuses stops the start. */
    private static void readAll(String kind, Loader loader) {
        Path data = ModLoader.modRoot().resolve("data");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                Path relative = data.relativize(file);
                String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                if (path.startsWith(kind + "/")) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(),
                            path.substring(kind.length() + 1, path.length() - ".json".length()));
                    DataResult<?> result = loader.load(id, JsonParser.parseString(Files.readString(file)));
                    if (result.isError()) {
                        throw new IllegalStateException("Failed to load " + kind + " " + id + ": " + result.message());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

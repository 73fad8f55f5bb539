/*
 * Lays out, places and reloads the wither grove in test worlds. It builds starts from the
 * registered grove for a position's chunk, counts their pieces by class, runs the place command
 * and counts blocks in a box around a site. It also checks where the grove is refused: near a
 * possible village, on water, in a desert world, with probability 0, and with data its codecs
 * reject.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherBoulderPiece;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherFallenLogPiece;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherGroveAreaPiece;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherTreePiece;

import net.minecraft.core.BlockPos;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

import org.junit.jupiter.api.Test;

class GroveTest {
    /**
     * Chosen so the grove fits here in the default world, away from the village candidate used
     * below.
     */
    private static final BlockPos SITE = new BlockPos(300, 64, -300);

    private static Structure grove(TestWorld world) {
        // The grove is registered under the id wither_tree/wither_tree, not under its structure
        // type's name.
        return world.server.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .get(ResourceLocation.fromNamespaceAndPath("treasure2", "wither_tree/wither_tree"));
    }

    private static StructureStart start(TestWorld world, BlockPos pos) {
        return start(world, grove(world), pos);
    }

    /** The start the place command makes for the chunk of the position. */
    private static StructureStart start(TestWorld world, Structure structure, BlockPos pos) {
        ChunkGenerator generator = world.level.getChunkSource().getGenerator();
        // Uses world seed 0 and a biome check that always passes, so any refusal seen through this
        // helper comes from the structure's own checks, not from biomes.
        return structure.generate(world.server.registryAccess(), generator, generator.getBiomeSource(),
                world.level.getChunkSource().randomState(), 0L, new ChunkPos(pos), world.level, biome -> true);
    }

    private static long count(StructureStart start, Class<?> piece) {
        return start.getPieces().pieces().stream().filter(piece::isInstance).count();
    }

    private static int around(TestWorld world, BlockPos centre, Block block) {
        // Counts matching blocks in an 81 by 49 by 81 box, from 8 below the centre to 40 above it.
        return world.count(centre.offset(-40, -8, -40), centre.offset(40, 40, 40), state -> state.is(block));
    }

    @Test
    void groveAwayFromVillagesIsLaidOutPlacedAndPainted() {
        TestWorld world = new TestWorld();
        StructureStart start = start(world, SITE);
        long trees = count(start, WitherTreePiece.class);
        // Layout ranges: 6 to 10 trees, 2 to 5 boulders, 1 or 2 fallen logs, and exactly one area
        // piece.
        assertTrue(trees >= 6 && trees <= 10, "trees " + trees);
        assertTrue(count(start, WitherBoulderPiece.class) >= 2 && count(start, WitherBoulderPiece.class) <= 5);
        assertTrue(count(start, WitherFallenLogPiece.class) >= 1 && count(start, WitherFallenLogPiece.class) <= 2);
        assertEquals(1, count(start, WitherGroveAreaPiece.class));

        assertEquals("Generated structure treasure2:wither_tree/wither_tree at 300, 64, -300", world.run("t2 wither_grove 300 64 -300"));
        // each wither tree has one broken top
        assertEquals(trees, around(world, SITE, TreasureBlocks.WITHERWOOD_BROKEN_LOG.get()));
        assertTrue(around(world, SITE, Blocks.MOSSY_COBBLESTONE) + around(world, SITE, Blocks.COBBLED_DEEPSLATE) > 0);
        assertTrue(around(world, SITE, TreasureBlocks.HOLLOW_WITHERWOOD_LOG.get()) > 0);
        // The first piece's box centre is where the grove's biome is read; the y used is fixed at
        // 64.
        BlockPos centre = start.getPieces().pieces().get(0).getBoundingBox().getCenter();
        // QuartPos.fromBlock turns block coordinates into biome cells of four blocks each.
        var biome = world.level.getChunkAt(centre).getNoiseBiome(QuartPos.fromBlock(centre.getX()), QuartPos.fromBlock(64), QuartPos.fromBlock(centre.getZ()));
        // Placing the grove also repaints the biome at its centre to the mod's wither_grove biome.
        assertEquals("treasure2:wither_grove", world.server.registryAccess().registryOrThrow(Registries.BIOME).getKey(biome.value()).toString());
    }

    @Test
    void groveIsRefusedNearAPotentialVillageAndOnWater() {
        TestWorld world = new TestWorld();
        var villages = (RandomSpreadStructurePlacement) world.server.registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                .get(BuiltinStructureSets.VILLAGES.location()).placement();
        // The village set's candidate chunk in the region holding chunk 0, 0, for seed 0.
        ChunkPos village = villages.getPotentialStructureChunk(0L, 0, 0);
        // A site 40 blocks east of that chunk's middle must be refused.
        BlockPos near = new BlockPos(village.getMiddleBlockX() + 40, 64, village.getMiddleBlockZ());
        assertEquals("Failed to place structure", world.run("t2 wither_grove " + near.getX() + " 64 " + near.getZ()));
        assertEquals(0, world.count(near.offset(-30, -8, -30), near.offset(30, 30, 30), TestWorld::isTreasure));

        // A flat plains world with 1 bedrock, 123 stone and 4 water layers, so the ground at the
        // site is water.
        TestWorld wet = new TestWorld(Biomes.PLAINS, MinecraftServer.layers(Blocks.BEDROCK, 1, Blocks.STONE, 123, Blocks.WATER, 4));
        assertEquals("Failed to place structure", wet.run("t2 wither_grove 300 64 -300"));
        assertEquals(0, wet.count(SITE.offset(-30, -8, -30), SITE.offset(30, 30, 30), TestWorld::isTreasure));
    }

    @Test
    void groveGeneratesInNewChunksWhereItsBiomesAllow() {
        TestWorld plains = new TestWorld();
        var placement = (RandomSpreadStructurePlacement) plains.server.registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                .get(ResourceLocation.fromNamespaceAndPath("treasure2", "wither_tree")).placement();
        // the first start the set picks on this row of regions that is a fit site
        BlockPos site = IntStream.range(1, 20).mapToObj(r -> placement.getPotentialStructureChunk(0L, r * 32, 0))
                .map(c -> new BlockPos(c.getMinBlockX(), 64, c.getMinBlockZ())).filter(p -> start(plains, p).isValid())
                .findFirst().orElseThrow();
        // No command runs in this test, so these broken tops must come from the grove being
        // generated with the world's chunks.
        assertTrue(around(plains, site, TreasureBlocks.WITHERWOOD_BROKEN_LOG.get()) >= 6);

        // The same site in a desert world gets no treasure blocks at all.
        TestWorld desert = new TestWorld(Biomes.DESERT, MinecraftServer.layers(Blocks.BEDROCK, 1, Blocks.STONE, 123, Blocks.SAND, 4));
        assertEquals(0, desert.count(site.offset(-40, -8, -40), site.offset(40, 40, 40), TestWorld::isTreasure));
    }

    @Test
    void savedPiecesLoadBackAndPlaceTheSameBlocks() {
        TestWorld original = new TestWorld();
        TestWorld reloaded = new TestWorld();
        StructureStart start = start(original, SITE);
        var context = new StructurePieceSerializationContext(original.server.registryAccess());
        // Saves the pieces to a tag and loads them back through their registered piece types; the
        // classes must come back in the same order.
        PiecesContainer loaded = PiecesContainer.load(start.getPieces().save(context), context);
        assertEquals(start.getPieces().pieces().stream().map(Object::getClass).toList(), loaded.pieces().stream().map(Object::getClass).toList());

        original.run("t2 wither_grove 300 64 -300");
        // A start built in a second world from the loaded pieces alone, to compare with what the
        // command placed in the first.
        StructureStart again = new StructureStart(grove(reloaded), new ChunkPos(SITE), loaded);
        BoundingBox box = again.getBoundingBox();
        // Shifting by 4 turns block x and z into chunk coordinates. Each chunk the box touches is
        // placed with a full-height box from -64 to 320, so no part of a piece is cut off.
        ChunkPos.rangeClosed(new ChunkPos(box.minX() >> 4, box.minZ() >> 4), new ChunkPos(box.maxX() >> 4, box.maxZ() >> 4))
                .forEach(c -> again.placeInChunk(reloaded.level, reloaded.level.structureManager(), reloaded.level.getChunkSource().getGenerator(),
                        reloaded.level.getRandom(), new BoundingBox(c.getMinBlockX(), -64, c.getMinBlockZ(), c.getMaxBlockX(), 320, c.getMaxBlockZ()), c));
        for (int x = box.minX(); x <= box.maxX(); x++) {
            for (int z = box.minZ(); z <= box.maxZ(); z++) {
                // Every block from y 55 to 89 inside the grove's box must match between the two
                // worlds.
                for (int y = 55; y < 90; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    assertEquals(original.level.getBlockState(pos), reloaded.level.getBlockState(pos), pos.toString());
                }
            }
        }
    }

    private static JsonObject data() throws IOException {
        // Read from the resources folder relative to the working directory, so the tests have to
        // run from the project root.
        return JsonParser.parseString(Files.readString(
                Path.of("src/main/resources/data/treasure2/worldgen/structure/wither_tree/wither_tree.json"))).getAsJsonObject();
    }

    @Test
    void groveWithProbabilityZeroNeverStarts() throws IOException {
        TestWorld world = new TestWorld();
        JsonObject json = data();
        json.addProperty("probability", 0);
        // The JSON is the grove's own data with probability set to 0, parsed into a separate
        // Structure.
        Structure never = Structure.DIRECT_CODEC.parse(new RegistryOps(world.server.registryAccess()), json).getOrThrow();
        assertFalse(start(world, never, SITE).isValid());
        // The registered grove, with its own probability, still starts at the same site.
        assertTrue(start(world, SITE).isValid());
    }

    @Test
    void groveDataThatItsCodecsRefuseStopsTheLoad() throws IOException {
        TestWorld world = new TestWorld();
        JsonObject data = data();
        RegistryOps ops = new RegistryOps(world.server.registryAccess());
        // The unchanged data must parse, so each failure below comes from its fault alone.
        assertTrue(Structure.DIRECT_CODEC.parse(ops, data).result().isPresent());
        List<Consumer<JsonObject>> faults = List.of(
                json -> json.getAsJsonObject("grove").addProperty("min_trees", 41),
                json -> json.addProperty("terrain_adaptation", "beard_thin"),
                json -> json.addProperty("feature_type", "cavern"));
        // Expected messages, matched by index to the faults: min_trees 41 is past its 0 to 40
        // range, and "cavern" is not a FeatureType name.
        List<String> errors = List.of("Value 41 outside of range [0:40]", "must not exceed 128", "Unknown feature type: cavern");
        for (int i = 0; i < faults.size(); i++) {
            // Each case edits a deep copy, so faults never pile up from one case to the next.
            JsonObject json = data.deepCopy();
            // Applied to every case. With beard_thin terrain adaptation, a centre distance of 120
            // leads to the error "must not exceed 128".
            json.addProperty("max_distance_from_center", 120);
            faults.get(i).accept(json);
            DataResult<Structure> result = Structure.DIRECT_CODEC.parse(ops, json);
            assertTrue(result.isError() && result.message().contains(errors.get(i)), result.message());
        }
    }
}

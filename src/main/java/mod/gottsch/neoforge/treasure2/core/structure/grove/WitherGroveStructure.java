/*
 * Chooses where a wither grove may start and lays out its pieces. findGenerationPoint rejects a
 * chunk whose centre biome is invalid, whose centre is wet, or that lies near a potential village
 * start. It then runs the parent jigsaw search and rejects a flooded jigsaw centre. Otherwise it
 * returns a stub whose builder adds the jigsaw pieces first and then calls layoutGrove.
 * layoutGrove places trees, then boulders, then fallen logs, then one area piece, all drawn from a
 * single seeded random stream. After placement, afterPlace repaints each chunk's biome before
 * deferring to the parent.
 */
package mod.gottsch.neoforge.treasure2.core.structure.grove;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import mod.gottsch.neoforge.treasure2.core.structure.ModJigsawStructure;
import mod.gottsch.neoforge.treasure2.core.structure.TreasureStructures;
import mod.gottsch.neoforge.treasure2.core.world.feature.IFeatureType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * The Wither Grove: a jigsaw seed structure around which a procedural placer
 * ({@link #layoutGrove layoutGrove}) scatters wither trees, boulders and fallen logs.
 * Wet sites and sites near a potential village are refused, and the grove biome is
 * painted over the area after placement.
 */
public class WitherGroveStructure extends ModJigsawStructure {

    /**
     * paintBiome looks this key up in the biome registry and does nothing if it is not registered.
     */
    public static final ResourceKey<Biome> GROVE_BIOME = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("treasure2", "wither_grove"));

    /** Margin (blocks) painted beyond the grove radius. */
    private static final int PAINT_MARGIN = 3;

    /** Depth (blocks) the biome paint reaches below the surface. */
    private static final int PAINT_DEPTH = 8;

    /** Extra distance (blocks) beyond the painted grove that a potential village start must keep. */
    private static final int VILLAGE_REACH = 104;

    /** Boulder count range and the spacing each boulder keeps. */
    private static final int MIN_BOULDERS = 2;
    /**
     * With MIN_BOULDERS this gives a target of 2 + nextInt(4), so between 2 and 5 boulders.
     */
    private static final int MAX_BOULDERS = 5;
    /**
     * This has two uses. Squared to 9, it is the minimum boulder-to-tree distance. It is also an
     * extra margin around the jigsaw boxes, which were already inflated by 2, so boulders keep 5
     * blocks from the pieces.
     */
    private static final int BOULDER_TREE_SPACING = 3;
    /**
     * Squared to 49. A boulder strictly closer than 7 blocks horizontally to an earlier boulder is
     * rejected.
     */
    private static final int BOULDER_SPACING = 7;

    /** Fallen log count range. */
    private static final int MIN_FALLEN_LOGS = 1;
    /**
     * With MIN_FALLEN_LOGS the target is 1 + nextInt(2), so one or two logs.
     */
    private static final int MAX_FALLEN_LOGS = 2;
    /** Minimum distance a fallen log keeps from earlier logs. */
    private static final int FALLEN_LOG_SPACING = 3;

    /** Minimum distance a fallen log keeps from each tree. */
    private static final int FALLEN_LOG_TREE_SPACING = 2;

    /**
     * Decoded from the "grove" field. The codec does not order minTrees and maxTrees; if max is
     * below min, layoutGrove's Math.max(1, …) makes nextInt(1) return 0, so exactly minTrees are
     * sought.
     */
    public record GroveSettings(int minTrees, int maxTrees, int radius, int spacing, int clearance, int maxRelief) {
        /**
         * spacing is at least 2, which keeps the divisor in layoutGrove's attempt count non-zero.
         * radius is at least 8.
         */
        public static final Codec<GroveSettings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.intRange(0, 40).fieldOf("min_trees").forGetter(GroveSettings::minTrees),
                Codec.intRange(0, 40).fieldOf("max_trees").forGetter(GroveSettings::maxTrees),
                Codec.intRange(8, 48).fieldOf("radius").forGetter(GroveSettings::radius),
                Codec.intRange(2, 16).fieldOf("spacing").forGetter(GroveSettings::spacing),
                Codec.intRange(0, 24).fieldOf("clearance").forGetter(GroveSettings::clearance),
                Codec.intRange(1, 32).fieldOf("max_relief").forGetter(GroveSettings::maxRelief)
        ).apply(instance, GroveSettings::new));
    }

    /**
     * Fields follow the constructor's parameter order. probability defaults to 100 when absent.
     * After decoding, validate runs verifyGroveRange, and an error there fails the whole decode.
     */
    public static final MapCodec<WitherGroveStructure> CODEC = RecordCodecBuilder.<WitherGroveStructure>mapCodec(instance -> instance.group(
            settingsCodec(instance),
            StructureTemplatePool.CODEC.fieldOf("start_pool").forGetter(s -> s.startPool),
            ResourceLocation.CODEC.optionalFieldOf("start_jigsaw_name").forGetter(s -> s.startJigsawName),
            Codec.intRange(0, 7).fieldOf("size").forGetter(s -> s.maxDepth),
            HeightProvider.CODEC.fieldOf("start_height").forGetter(s -> s.startHeight),
            Codec.BOOL.fieldOf("use_expansion_hack").forGetter(s -> s.useExpansionHack),
            Heightmap.Types.CODEC.optionalFieldOf("project_start_to_heightmap").forGetter(s -> s.projectStartToHeightmap),
            Codec.intRange(1, 128).fieldOf("max_distance_from_center").forGetter(s -> s.maxDistanceFromCenter),
            IFeatureType.BY_NAME_CODEC.fieldOf("feature_type").forGetter(s -> s.featureType),
            Codec.DOUBLE.optionalFieldOf("probability", 100D).forGetter(s -> s.probability),
            GroveSettings.CODEC.fieldOf("grove").forGetter(s -> s.grove)
    ).apply(instance, WitherGroveStructure::new)).validate(WitherGroveStructure::verifyGroveRange);

    /**
     * Runs the inherited verifyRange. On success it returns this structure itself, whatever value
     * that result held; an error result passes through unchanged.
     */
    private static DataResult<WitherGroveStructure> verifyGroveRange(WitherGroveStructure structure) {
        return verifyRange(structure).map(s -> structure);
    }

    /**
     * Read by the village reach check, the procedural layout and the biome paint radius.
     */
    private final GroveSettings grove;

    public WitherGroveStructure(StructureSettings structureSettings, Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName, int maxDepth, HeightProvider startHeight,
            boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter,
            IFeatureType featureType, Double probability, GroveSettings grove) {
        super(structureSettings, startPool, startJigsawName, maxDepth, startHeight, useExpansionHack,
                projectStartToHeightmap, maxDistanceFromCenter, featureType, probability);
        this.grove = grove;
    }

    /**
     * The cheap biome, water and village checks run before the parent's jigsaw assembly, so
     * rejected chunks never pay for it. The biome is sampled in quart coordinates at sea level,
     * not at the terrain surface.
     */
    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // check the biome at the chunk centre, at sea level
        ChunkPos chunk = context.chunkPos();
        Holder<Biome> biome = context.biomeSource().getNoiseBiome(
                QuartPos.fromBlock(chunk.getMiddleBlockX()), QuartPos.fromBlock(context.chunkGenerator().getSeaLevel()),
                QuartPos.fromBlock(chunk.getMiddleBlockZ()), context.randomState().sampler());
        if (!context.validBiome().test(biome)) {
            return Optional.empty();
        }
        // refuse a submerged chunk centre
        if (isWet(context, chunk.getMiddleBlockX(), chunk.getMiddleBlockZ())) {
            return Optional.empty();
        }
        // Any potential village start within reach vetoes the grove, even if that village never
        // generates.
        if (isNearVillage(context, chunk)) {
            return Optional.empty();
        }

        // An empty result from the parent, such as no valid jigsaw start, is returned unchanged.
        Optional<GenerationStub> jigsaw = super.findGenerationPoint(context);
        if (jigsaw.isEmpty()) {
            return jigsaw;
        }
        GenerationStub stub = jigsaw.get();
        // This is the jigsaw's projected start; all later distances and the relief reference are
        // measured from it.
        BlockPos centre = stub.position();

        // re-check the actual jigsaw centre and its surroundings for water
        if (isFlooded(context, centre)) {
            return Optional.empty();
        }

        // one seed drives the whole procedural layout
        long groveSeed = context.random().nextLong();

        // The new stub keeps the jigsaw position. Its callback runs when pieces are generated.
        return Optional.of(new GenerationStub(centre, builder -> {
            // Builds the parent's pieces into a fresh list. The callback adds them first, so they
            // come first in the container, and passes them as anchor so procedural pieces avoid
            // their footprints.
            List<StructurePiece> anchor = stub.getPiecesBuilder().build().pieces();
            anchor.forEach(builder::addPiece);
            layoutGrove(context, centre, groveSeed, anchor, builder);
        }));
    }

    /**
     * True if the centre is wet, or if enough cells are wet on the inner ring (radius 6)
     * or the outer ring (radius 12).
     */
    private static boolean isFlooded(GenerationContext context, BlockPos centre) {
        // A wet centre alone is enough to reject the site.
        if (isWet(context, centre.getX(), centre.getZ())) {
            return true;
        }
        // Two wet points of eight on the radius-6 ring, or four of eight on the radius-12 ring,
        // reject the site. Because each call stops at its limit, the count never exceeds that
        // limit.
        return countWet(context, centre, 6, 2) >= 2 || countWet(context, centre, 12, 4) >= 4;
    }

    /** Probes eight points on a ring; stops once {@code limit} wet cells are counted. */
    private static int countWet(GenerationContext context, BlockPos centre, int radius, int limit) {
        int wet = 0;
        // Stops early once limit wet points are counted, saving the remaining heightmap probes.
        for (int i = 0; i < 8 && wet < limit; i++) {
            // Steps of π/4 give the eight compass points. At radius 6 the diagonal offset is
            // round(6·0.707) = 4, so it probes (±4, ±4).
            double angle = i * Math.PI / 4D;
            if (isWet(context, centre.getX() + (int) Math.round(Math.cos(angle) * radius),
                    centre.getZ() + (int) Math.round(Math.sin(angle) * radius))) {
                wet++;
            }
        }
        return wet;
    }

    /**
     * True when a potential village start from the neighbouring placement regions lies
     * within reach of the grove and one of the village structures accepts the biome there.
     */
    private boolean isNearVillage(GenerationContext context, ChunkPos chunk) {
        Optional<Holder.Reference<StructureSet>> villages = context.registryAccess()
                .registryOrThrow(Registries.STRUCTURE_SET).getHolder(BuiltinStructureSets.VILLAGES);
        // Only random-spread village placement is handled. A missing set or any other placement
        // type counts as not near.
        if (villages.isEmpty() || !(villages.get().value().placement() instanceof RandomSpreadStructurePlacement placement)) {
            return false;
        }
        int centreX = chunk.getMiddleBlockX();
        int centreZ = chunk.getMiddleBlockZ();
        // For example, radius 20 gives 20 + 3 + 104 = 127 blocks.
        int reach = grove.radius() + PAINT_MARGIN + VILLAGE_REACH;
        int spacing = placement.spacing();
        // floorDiv keeps negative chunks in the right region. With spacing 34, chunk −1 lies in
        // region −1, not 0.
        int regionX = Math.floorDiv(chunk.x, spacing);
        int regionZ = Math.floorDiv(chunk.z, spacing);
        // Checks the 3×3 block of placement regions around this chunk's region, so candidates just
        // across a region border are also seen.
        for (int rx = regionX - 1; rx <= regionX + 1; rx++) {
            for (int rz = regionZ - 1; rz <= regionZ + 1; rz++) {
                // Passes the region's corner chunk coordinates and gets the chunk the seeded
                // placement would pick in that region.
                ChunkPos candidate = placement.getPotentialStructureChunk(context.seed(), rx * spacing, rz * spacing);
                int dx = candidate.getMiddleBlockX() - centreX;
                int dz = candidate.getMiddleBlockZ() - centreZ;
                // Compares squared distances between chunk centres, not from the jigsaw centre.
                // Candidates beyond reach are skipped before the costly height and biome sampling.
                if (dx * dx + dz * dz > reach * reach) {
                    continue;
                }
                // sample the biome at the candidate's surface height
                int y = context.chunkGenerator().getFirstOccupiedHeight(
                        candidate.getMiddleBlockX(), candidate.getMiddleBlockZ(),
                        Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
                // Samples at the candidate's surface height, converted to quart coordinates.
                Holder<Biome> biome = context.biomeSource().getNoiseBiome(
                        QuartPos.fromBlock(candidate.getMiddleBlockX()), QuartPos.fromBlock(y),
                        QuartPos.fromBlock(candidate.getMiddleBlockZ()), context.randomState().sampler());
                // A single village structure whose biome set contains the sampled biome is enough.
                for (StructureSet.StructureSelectionEntry entry : villages.get().value().structures()) {
                    if (entry.structure().value().biomes().contains(biome)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** True when the column's surface sits above its ocean floor, i.e. standing water. */
    private static boolean isWet(GenerationContext context, int x, int z) {
        // WORLD_SURFACE_WG counts any non-air block, while OCEAN_FLOOR_WG counts only
        // motion-blocking blocks. A higher surface therefore means water or another non-blocking
        // block sits above the floor.
        int surface = context.chunkGenerator().getFirstOccupiedHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG,
                context.heightAccessor(), context.randomState());
        int floor = context.chunkGenerator().getFirstOccupiedHeight(x, z, Heightmap.Types.OCEAN_FLOOR_WG,
                context.heightAccessor(), context.randomState());
        return surface > floor;
    }

    /**
     * Seeded scatter of the wither trees within a lobed radius, respecting the clearance,
     * tree spacing and the jigsaw pieces' footprints, and skipping wet or too high/low
     * columns. Boulders, fallen logs and the area piece follow.
     */
    private void layoutGrove(GenerationContext context, BlockPos centre, long groveSeed,
            List<StructurePiece> anchor, StructurePiecesBuilder builder) {
        // A private random source seeded from groveSeed, so the same seed always yields the same
        // trees, boulders and logs in the same order.
        RandomSource random = RandomSource.create(groveSeed);
        int radius = grove.radius();
        // One block below the jigsaw start. It is the reference height for every relief check and
        // the base of the area piece's box.
        int ground = centre.getY() - 1;
        // two seeded lobe phases give each grove its own ragged edge
        double phase3 = random.nextDouble() * Math.PI * 2;
        double phase5 = random.nextDouble() * Math.PI * 2;

        // The jigsaw footprints are inflated by 2 blocks; trees may not stand inside them.
        List<BoundingBox> keepOut = new ArrayList<>();
        for (StructurePiece piece : anchor) {
            keepOut.add(piece.getBoundingBox().inflatedBy(2));
        }
        List<BlockPos> trees = new ArrayList<>();
        // For example, min 6 and max 10 give 6 + nextInt(5), so 6 to 10 trees.
        int target = grove.minTrees() + random.nextInt(Math.max(1, grove.maxTrees() - grove.minTrees() + 1));
        int minDistanceSq = grove.spacing() * grove.spacing();
        // Multiplication happens before the integer division. Radius 20 and spacing 4 give 3·400/4
        // = 300 attempts.
        int attempts = 3 * radius * radius / grove.spacing();

        // Ends at the target or when attempts run out, so a cramped or wet site can end up with
        // fewer trees than the target.
        for (int attempt = 0; attempt < attempts && trees.size() < target; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // sqrt gives a uniform distribution over the disc
            double distance = Math.sqrt(random.nextDouble()) * radius;
            // The factor ranges from 0.64 to 1.00 of the radius. At radius 20, the edge lies
            // between 12.8 and 20 blocks depending on the angle.
            double edge = radius * (0.82 + 0.10 * Math.sin(3 * angle + phase3) + 0.08 * Math.sin(5 * angle + phase5));
            // clearance keeps an inner disc treeless. Where clearance exceeds the local edge, no
            // tree can be placed at that angle.
            if (distance > edge || distance < grove.clearance()) {
                continue;
            }
            // distance never exceeds edge here, so fraction lies in [0, 1].
            double fraction = distance / edge;
            // thin out trees towards the edge
            if (random.nextDouble() < 0.25 * fraction * fraction) {
                continue;
            }
            int x = centre.getX() + (int) Math.round(Math.cos(angle) * distance);
            int z = centre.getZ() + (int) Math.round(Math.sin(angle) * distance);
            // Squared horizontal distance with a strict comparison, so trees exactly spacing
            // blocks apart are allowed. The box test is inclusive on every side.
            if (trees.stream().anyMatch(t -> (t.getX() - x) * (t.getX() - x) + (t.getZ() - z) * (t.getZ() - z) < minDistanceSq)
                    || keepOut.stream().anyMatch(box -> x >= box.minX() && x <= box.maxX()
                    && z >= box.minZ() && z <= box.maxZ())) {
                continue;
            }
            int surface = context.chunkGenerator().getFirstOccupiedHeight(x, z,
                    Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
            int floor = context.chunkGenerator().getFirstOccupiedHeight(x, z,
                    Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());
            // Rejects wet columns, and columns whose surface differs from ground by more than
            // maxRelief.
            if (surface != floor || Math.abs(surface - ground) > grove.maxRelief()) {
                continue;
            }
            // The Y is the first free block above the column's surface.
            BlockPos origin = new BlockPos(x, surface, z);
            // Trees shrink from full scale at the centre to 0.65 at the edge.
            float scale = (float) (1.0 - 0.35 * fraction);
            // Each tree takes its own long from the shared stream, so changing the archetype
            // choice or the number of draws per tree shifts every later pick.
            builder.addPiece(new WitherTreePiece(origin, random.nextLong(),
                    WitherTreeArchetype.choose(fraction, random), scale));
            trees.add(origin);
        }

        // boulders use the same random stream, after the trees
        List<BlockPos> boulders = boulders(context, centre, ground, random, keepOut, trees, builder);

        // fallen logs come last, avoiding everything placed before
        fallenLogs(context, centre, ground, random, keepOut, trees, boulders, builder);

        // Radius 20 gives 20 + 3 + 3 = 26, a 53×53 box from ground − 8 to ground + 1.
        int reach = radius + PAINT_MARGIN + 3;
        builder.addPiece(new WitherGroveAreaPiece(new BoundingBox(centre.getX() - reach, ground - PAINT_DEPTH,
                centre.getZ() - reach, centre.getX() + reach, ground + 1, centre.getZ() + reach)));
    }

    /**
     * Scatters the boulders: seeded polar picks that keep clear of the trees, of each
     * other and of the jigsaw pieces, on dry ground within the relief limit.
     */
    private List<BlockPos> boulders(GenerationContext context, BlockPos centre, int ground,
            RandomSource random, List<BoundingBox> keepOut, List<BlockPos> trees, StructurePiecesBuilder builder) {
        // Between 2 and 5 boulders.
        int target = MIN_BOULDERS + random.nextInt(MAX_BOULDERS - MIN_BOULDERS + 1);
        // Boulders use a plain disc of 0.95 radius with no lobed edge.
        double reach = grove.radius() * 0.95;
        int treeSq = BOULDER_TREE_SPACING * BOULDER_TREE_SPACING;
        int boulderSq = BOULDER_SPACING * BOULDER_SPACING;
        List<BlockPos> placed = new ArrayList<>();
        // Capped at 80 tries, so fewer boulders than the target may be placed.
        for (int attempt = 0; attempt < 80 && placed.size() < target; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // The sqrt spreads picks across the annulus between clearance and reach instead of
            // bunching them near the inner edge.
            double distance = grove.clearance() + Math.sqrt(random.nextDouble()) * (reach - grove.clearance());
            int x = centre.getX() + (int) Math.round(Math.cos(angle) * distance);
            int z = centre.getZ() + (int) Math.round(Math.sin(angle) * distance);
            // Keeps 3 blocks from trees, 7 from earlier boulders, and 3 beyond the
            // already-inflated jigsaw boxes.
            if (trees.stream().anyMatch(t -> (t.getX() - x) * (t.getX() - x) + (t.getZ() - z) * (t.getZ() - z) < treeSq)
                    || placed.stream().anyMatch(b -> (b.getX() - x) * (b.getX() - x) + (b.getZ() - z) * (b.getZ() - z) < boulderSq)
                    || keepOut.stream().anyMatch(box -> x >= box.minX() - BOULDER_TREE_SPACING
                    && x <= box.maxX() + BOULDER_TREE_SPACING
                    && z >= box.minZ() - BOULDER_TREE_SPACING
                    && z <= box.maxZ() + BOULDER_TREE_SPACING)) {
                continue;
            }
            int surface = context.chunkGenerator().getFirstOccupiedHeight(x, z,
                    Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
            int floor = context.chunkGenerator().getFirstOccupiedHeight(x, z,
                    Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());
            // Same dry-column and relief rule as the trees.
            if (surface != floor || Math.abs(surface - ground) > grove.maxRelief()) {
                continue;
            }
            BlockPos origin = new BlockPos(x, surface, z);
            // The boulder's own seed is one more draw from the shared stream.
            builder.addPiece(new WitherBoulderPiece(origin, random.nextLong()));
            placed.add(origin);
        }
        return placed;
    }

    /**
     * Places the fallen logs. Every cell of a log must be dry, within the relief limit,
     * clear of trees, boulders, earlier logs and the jigsaw pieces, and the surface may
     * vary by at most one block along the log. The log sits at the highest surface found.
     */
    private void fallenLogs(GenerationContext context, BlockPos centre, int ground, RandomSource random,
            List<BoundingBox> keepOut, List<BlockPos> trees, List<BlockPos> boulders, StructurePiecesBuilder builder) {
        // One or two logs.
        int target = MIN_FALLEN_LOGS + random.nextInt(MAX_FALLEN_LOGS - MIN_FALLEN_LOGS + 1);
        int spacingSq = FALLEN_LOG_SPACING * FALLEN_LOG_SPACING;
        int treeSq = FALLEN_LOG_TREE_SPACING * FALLEN_LOG_TREE_SPACING;
        // Logs keep at least 5 blocks from every boulder.
        int boulderSq = 25;
        List<BlockPos> taken = new ArrayList<>();
        int placed = 0;
        // Capped at 100 tries. Every try draws direction, length and position, even when it fails.
        for (int attempt = 0; attempt < 100 && placed < target; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Starts lie within 0.9 of the radius, outside the clearance disc.
            double distance = grove.clearance() + Math.sqrt(random.nextDouble()) * (grove.radius() * 0.9 - grove.clearance());
            // One of the four horizontal directions.
            Direction direction = Direction.Plane.HORIZONTAL.getRandomDirection(random);
            // An inclusive range between the piece's MIN_LENGTH and MAX_LENGTH.
            int length = WitherFallenLogPiece.MIN_LENGTH
                    + random.nextInt(WitherFallenLogPiece.MAX_LENGTH - WitherFallenLogPiece.MIN_LENGTH + 1);
            // The Y here is never used; the piece receives top as its height.
            BlockPos start = new BlockPos(
                    centre.getX() + (int) Math.round(Math.cos(angle) * distance), 0,
                    centre.getZ() + (int) Math.round(Math.sin(angle) * distance));
            // Running maximum and minimum surface heights along the cells checked so far.
            int top = Integer.MIN_VALUE;
            int bottom = Integer.MAX_VALUE;
            boolean ok = true;
            // cells run from two blocks behind the start to the end of the log
            List<BlockPos> cells = new ArrayList<>();
            // Checks length + 2 cells, starting two behind the start. The loop exits after the
            // first failing cell.
            for (int i = -2; i < length && ok; i++) {
                BlockPos c = start.relative(direction, i);
                int x = c.getX();
                int z = c.getZ();
                int surface = context.chunkGenerator().getFirstOccupiedHeight(x, z,
                        Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
                int floor = context.chunkGenerator().getFirstOccupiedHeight(x, z,
                        Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());
                top = Math.max(top, surface);
                bottom = Math.min(bottom, surface);
                // top − bottom ≤ 1 means surfaces of 64, 65, 65 pass, but 64 then 66 fails. Each
                // cell is also tested against trees (2), boulders (5), earlier log cells (3) and
                // the jigsaw boxes plus 2.
                ok = surface == floor && top - bottom <= 1
                        && Math.abs(surface - ground) <= grove.maxRelief()
                        && trees.stream().noneMatch(t -> (t.getX() - x) * (t.getX() - x) + (t.getZ() - z) * (t.getZ() - z) < treeSq)
                        && boulders.stream().noneMatch(b -> (b.getX() - x) * (b.getX() - x) + (b.getZ() - z) * (b.getZ() - z) < boulderSq)
                        && taken.stream().noneMatch(t -> (t.getX() - x) * (t.getX() - x) + (t.getZ() - z) * (t.getZ() - z) < spacingSq)
                        && keepOut.stream().noneMatch(box -> x >= box.minX() - 2 && x <= box.maxX() + 2
                        && z >= box.minZ() - 2 && z <= box.maxZ() + 2);
                // A failing cell is also added, but cells is used only when every cell passed.
                cells.add(c);
            }
            if (ok) {
                // The log sits at the highest surface along its run, so it rests on the tallest
                // cell.
                builder.addPiece(new WitherFallenLogPiece(new BlockPos(start.getX(), top, start.getZ()), direction,
                        length, random.nextLong()));
                // Every cell, including the two behind the start, becomes an obstacle for later
                // logs.
                taken.addAll(cells);
                placed++;
            }
        }
    }

    @Override
    public void afterPlace(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, PiecesContainer piecesContainer) {
        // The paint runs before the parent's afterPlace, once for each placed chunk.
        paintBiome(level, chunkPos, piecesContainer);
        super.afterPlace(level, structureManager, chunkGenerator, random, box, chunkPos, piecesContainer);
    }

    /**
     * Repaints the biome of this chunk to {@link #GROVE_BIOME} over an edge-jittered disc
     * around the first piece's centre, from {@link #PAINT_DEPTH} blocks below the lowest
     * surface of each quart column upwards.
     */
    private void paintBiome(WorldGenLevel level, ChunkPos chunkPos, PiecesContainer piecesContainer) {
        // With no pieces there is no centre to paint around.
        if (piecesContainer.pieces().isEmpty()) {
            return;
        }
        Optional<Holder.Reference<Biome>> biome = level.registryAccess().registryOrThrow(Registries.BIOME)
                .getHolder(GROVE_BIOME);
        if (biome.isEmpty()) {
            return;
        }
        // The builder adds the jigsaw pieces first, so index 0 is normally the first jigsaw piece.
        // The paint disc centres on that piece's box centre.
        BoundingBox main = piecesContainer.pieces().get(0).getBoundingBox();
        int centreX = main.getCenter().getX();
        int centreZ = main.getCenter().getZ();
        // The lowest paint floor, PAINT_DEPTH below the first piece's box.
        int minY = main.minY() - PAINT_DEPTH;
        double radius = grove.radius() + PAINT_MARGIN;

        // skip chunks lying entirely beyond the jittered disc
        int nearestX = Mth.clamp(centreX, chunkPos.getMinBlockX(), chunkPos.getMaxBlockX());
        int nearestZ = Mth.clamp(centreZ, chunkPos.getMinBlockZ(), chunkPos.getMaxBlockZ());
        double reach = radius + 2.0;
        if ((nearestX - centreX) * (nearestX - centreX) + (nearestZ - centreZ) * (nearestZ - centreZ) > reach * reach) {
            return;
        }
        ChunkAccess chunk = level.getChunk(chunkPos.x, chunkPos.z);
        // One paint floor for each 4×4 quart column of the chunk, starting at minY.
        int[][] paintFrom = new int[4][4];
        for (int[] row : paintFrom) {
            Arrays.fill(row, minY);
        }
        // Uses the worldgen surface heightmap when the chunk has it primed, and the final one
        // otherwise.
        Heightmap.Types surfaceType = chunk.hasPrimedHeightmap(Heightmap.Types.WORLD_SURFACE_WG)
                ? Heightmap.Types.WORLD_SURFACE_WG : Heightmap.Types.WORLD_SURFACE;
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int surface = chunk.getHeight(surfaceType, lx, lz);
                // lx >> 2 maps the 16 block columns onto 4 quart columns. Each floor becomes the
                // lowest surface in that quart column minus 8, unless minY is already lower.
                paintFrom[lx >> 2][lz >> 2] = Math.min(paintFrom[lx >> 2][lz >> 2], surface - PAINT_DEPTH);
            }
        }

        Holder<Biome> groveBiome = biome.get();
        // The resolver receives quart coordinates and is asked for every quart cell of the chunk.
        chunk.fillBiomesFromNoise((quartX, quartY, quartZ, sampler) -> {
            // The +2 measures from the middle of the 4-block quart cell.
            int dx = QuartPos.toBlock(quartX) + 2 - centreX;
            int dz = QuartPos.toBlock(quartZ) + 2 - centreZ;
            // Two seed bits pick 0 to 3, giving an edge offset of −2.25, −0.75, +0.75 or +2.25
            // blocks. The rim is therefore ragged but stable for each quart column.
            double edge = radius + ((Mth.getSeed(quartX, 0, quartZ) >> 16 & 3L) - 1.5) * 1.5;
            // & 3 gives the quart's index inside the chunk, 0 to 3, for negative coordinates too.
            int from = paintFrom[quartX & 3][quartZ & 3];
            // The +3 tests the top block of the quart cell. With a floor of 56, quartY 13 (blocks
            // 52–55) stays unpainted and quartY 14 (blocks 56–59) is painted.
            if (QuartPos.toBlock(quartY) + 3 >= from && dx * dx + dz * dz <= edge * edge) {
                return groveBiome;
            }
            // Cells outside the disc or below the floor keep the biome they already have.
            return chunk.getNoiseBiome(quartX, quartY, quartZ);
        }, level.getLevel().getChunkSource().randomState().sampler());
    }

    @Override
    public StructureType<?> type() {
        // Returns the registered structure type for this class, used for serialisation.
        return TreasureStructures.WITHER_GROVE.get();
    }
}

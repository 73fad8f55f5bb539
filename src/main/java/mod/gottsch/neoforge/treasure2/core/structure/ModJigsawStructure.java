/*
 * An abstract structure base that keeps the vanilla jigsaw settings plus a feature type and a
 * percentage probability. findGenerationPoint first rolls the probability, then samples a start
 * height and passes the chunk's minimum corner to JigsawPlacement.addPieces. addPieces returns the
 * generation stub, or empty if the pieces cannot be placed. verifyRange is a DataResult check that
 * subclasses' codecs can apply to reject structures whose reach plus terrain padding passes 128
 * blocks.
 */
package mod.gottsch.neoforge.treasure2.core.structure;

import com.mojang.serialization.DataResult;

import java.util.Optional;

import mod.gottsch.neoforge.treasure2.core.world.feature.IFeatureType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.pools.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

/**
 * A jigsaw structure of the mod: laid out from its start pool like a vanilla jigsaw structure, with the
 * feature type it belongs to and the probability (a percentage) that it generates at a chosen start.
 */
public abstract class ModJigsawStructure extends Structure {
    /** How far, jigsaw reach and terrain padding together, a structure may spread from its start. */
    public static final int MAX_TOTAL_STRUCTURE_RANGE = 128;

    protected final Holder<StructureTemplatePool> startPool;
    /**
     * Names the jigsaw block in the start piece that is aligned to the start position; empty
     * places the piece as it is.
     */
    protected final Optional<ResourceLocation> startJigsawName;
    /**
     * Limits how many jigsaw steps out from the start piece may be taken.
     */
    protected final int maxDepth;
    protected final HeightProvider startHeight;
    protected final boolean useExpansionHack;
    /**
     * When present, the sampled y is added to this heightmap's height at the start, instead of
     * being used as an absolute height.
     */
    protected final Optional<Heightmap.Types> projectStartToHeightmap;
    protected final int maxDistanceFromCenter;
    protected final IFeatureType featureType;
    /**
     * A percentage from 0 to 100. It is boxed, so it must not be null when findGenerationPoint
     * unboxes it.
     */
    protected final Double probability;

    public ModJigsawStructure(StructureSettings structureSettings, Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName, int maxDepth, HeightProvider startHeight,
            boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter,
            IFeatureType featureType, Double probability) {
        super(structureSettings);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.maxDepth = maxDepth;
        this.startHeight = startHeight;
        this.useExpansionHack = useExpansionHack;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
        this.featureType = featureType;
        this.probability = probability;
    }

    /**
     * Refuses a structure whose reach from the centre, with the terrain adaptation's padding of 12,
     * exceeds {@link #MAX_TOTAL_STRUCTURE_RANGE}.
     */
    protected static DataResult<ModJigsawStructure> verifyRange(ModJigsawStructure structure) {
        // Any terrain adaptation adds 12. With adaptation, a reach of 116 gives 128 and is
        // accepted, while 117 gives 129 and is refused; with NONE, reaches up to 128 pass.
        int padding = structure.terrainAdaptation() == TerrainAdjustment.NONE ? 0 : 12;
        return structure.maxDistanceFromCenter + padding > MAX_TOTAL_STRUCTURE_RANGE
                ? DataResult.error(() -> "Structure size including terrain adaptation must not exceed " + MAX_TOTAL_STRUCTURE_RANGE)
                : DataResult.success(structure);
    }

    /**
     * Rolls the probability, then lays out the start pool from the chunk's corner at the start height.
     */
    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // The roll nextDouble() * 100 lies in [0, 100). A probability of 25 passes when the roll
        // is below 25, about one attempt in four; 0 never generates and 100 always proceeds.
        if (context.random().nextDouble() * 100D >= probability) {
            return Optional.empty();
        }
        ChunkPos chunkPos = context.chunkPos();
        // Sampled for each attempt that passes the roll; with a projection heightmap, this value
        // becomes an offset above the surface.
        int y = startHeight.sample(context.random(), new WorldGenerationContext(context.chunkGenerator(), context.heightAccessor()));
        // The start is at the chunk's minimum x and z corner, not its centre.
        BlockPos pos = new BlockPos(chunkPos.getMinBlockX(), y, chunkPos.getMinBlockZ());
        // No pool aliases, no padding from the world's top and bottom, and waterloggable blocks
        // placed into water become waterlogged.
        return JigsawPlacement.addPieces(context, startPool, startJigsawName, maxDepth, pos, useExpansionHack,
                projectStartToHeightmap, maxDistanceFromCenter, PoolAliasLookup.EMPTY, DimensionPadding.ZERO,
                LiquidSettings.APPLY_WATERLOGGING);
    }
}

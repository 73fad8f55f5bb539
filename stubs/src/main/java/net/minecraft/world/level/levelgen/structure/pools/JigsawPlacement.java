// Stand-in for Minecraft 1.21.1: lays out a jigsaw structure from its start pool; the pool's templates are
// engine scenes that this stand-in does not hold, so the start element stands empty and has no jigsaw children.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

public final class JigsawPlacement {

    public static Optional<Structure.GenerationStub> addPieces(Structure.GenerationContext context,
            Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName, int maxDepth, BlockPos pos,
            boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter,
            PoolAliasLookup aliasLookup, DimensionPadding dimensionPadding, LiquidSettings liquidSettings) {
        // Ignores maxDepth, useExpansionHack, maxDistanceFromCenter, alias lookup, padding, liquid
        // settings and the start jigsaw name, all of which Minecraft applies.
        ResourceLocation template = startPool.value().getRandomTemplate(context.random());
        if (template == null) {
            return Optional.empty();
        }
        int y = projectStartToHeightmap.map(heightmap -> pos.getY() + context.chunkGenerator().getBaseHeight(pos.getX(),
                pos.getZ(), heightmap, context.heightAccessor(), context.randomState())).orElse(pos.getY());
        BlockPos start = new BlockPos(pos.getX(), y, pos.getZ());
        return Optional.of(new Structure.GenerationStub(start, builder -> builder.addPiece(new PoolElementStructurePiece(template, start))));
    }
}

// Stand-in for Minecraft 1.21.1: a jigsaw piece placing a structure template; the templates are engine scenes
// that this stand-in does not hold, so the piece covers one block and places nothing.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.*;

public class PoolElementStructurePiece extends StructurePiece {
    private final ResourceLocation template;

    public PoolElementStructurePiece(ResourceLocation template, BlockPos position) {
        super(StructurePieceType.JIGSAW, 0, new BoundingBox(position.getX(), position.getY(), position.getZ(),
                position.getX(), position.getY(), position.getZ()));
        this.template = template;
    }

    public PoolElementStructurePiece(CompoundTag tag) {
        super(StructurePieceType.JIGSAW, tag);
        this.template = ResourceLocation.parse(tag.getString("template"));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        // Saves only the template id, where Minecraft saves element, position, rotation and
        // junctions.
        tag.putString("template", template.toString());
    }

    /**
     * Places nothing, where Minecraft places the element's template here.
     */
    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
    }
}

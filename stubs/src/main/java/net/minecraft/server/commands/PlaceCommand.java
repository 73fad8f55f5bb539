// Stand-in for Minecraft 1.21.1: /place structure: generate the start, place it chunk by chunk, report.
package net.minecraft.server.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.*;

public class PlaceCommand {

    public static int placeStructure(CommandSourceStack source, Holder.Reference<Structure> structure, BlockPos pos)
            throws CommandSyntaxException {
        ServerLevel level = source.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        StructureStart start = structure.value().generate(source.registryAccess(), generator, generator.getBiomeSource(),
                level.getChunkSource().randomState(), level.getSeed(), new ChunkPos(pos), level, biome -> true);
        if (!start.isValid()) {
            throw new CommandSyntaxException("Failed to place structure");
        }
        BoundingBox box = start.getBoundingBox();
        ChunkPos from = new ChunkPos(SectionPos.blockToSectionCoord(box.minX()), SectionPos.blockToSectionCoord(box.minZ()));
        ChunkPos to = new ChunkPos(SectionPos.blockToSectionCoord(box.maxX()), SectionPos.blockToSectionCoord(box.maxZ()));
        // Chunks that are not loaded yet are generated here; the real command fails with a
        // not-loaded error instead.
        ChunkPos.rangeClosed(from, to).forEach(chunk -> level.getChunk(chunk.x, chunk.z));
        ChunkPos.rangeClosed(from, to).forEach(chunk -> start.placeInChunk(level, level.structureManager(), generator,
                level.getRandom(), new BoundingBox(chunk.getMinBlockX(), level.getMinBuildHeight(), chunk.getMinBlockZ(),
                        chunk.getMaxBlockX(), level.getMaxBuildHeight(), chunk.getMaxBlockZ()), chunk));
        String id = structure.key().location().toString();
        // Plain text here; the real command sends a translatable message.
        source.sendSuccess(() -> Component.literal("Generated structure " + id + " at " + pos.getX() + ", " + pos.getY()
                + ", " + pos.getZ()), true);
        return 1;
    }
}

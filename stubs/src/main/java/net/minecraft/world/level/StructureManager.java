// Stand-in for Minecraft 1.21.1: the structure starts of a level, by the chunk they start in.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Keeps starts in its own maps, unlike Minecraft's, which reads starts and references stored in
 * chunks.
 */
public class StructureManager {
    /** How far, in chunks, a structure's pieces may reach from its start chunk. */
    public static final int REACH = 8;

    private final Map<ChunkPos, List<StructureStart>> starts = new HashMap<>();
    private final Set<ChunkPos> started = new HashSet<>();

    /** True the first time a chunk is asked for, when its starts are to be made. */
    public boolean markStarted(ChunkPos pos) {
        return started.add(pos);
    }

    public void addStart(ChunkPos pos, StructureStart start) {
        starts.computeIfAbsent(pos, p -> new ArrayList<>()).add(start);
    }

    public List<StructureStart> startsNear(ChunkPos pos) {
        List<StructureStart> near = new ArrayList<>();
        ChunkPos.rangeClosed(new ChunkPos(pos.x - REACH, pos.z - REACH), new ChunkPos(pos.x + REACH, pos.z + REACH))
                .forEach(p -> near.addAll(starts.getOrDefault(p, List.of())));
        return near;
    }
}

// Stand-in for Minecraft 1.21.1: a chunk's coordinates.
package net.minecraft.world.level;

import java.util.stream.*;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public static int getX(long packed) {
        return (int) packed;
    }

    public static int getZ(long packed) {
        return (int) (packed >>> 32);
    }

    public long toLong() {
        return asLong(x, z);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public int getMaxBlockX() {
        return (x << 4) + 15;
    }

    public int getMaxBlockZ() {
        return (z << 4) + 15;
    }

    public int getMiddleBlockX() {
        return (x << 4) + 8;
    }

    public int getMiddleBlockZ() {
        return (z << 4) + 8;
    }

    public static Stream<ChunkPos> rangeClosed(ChunkPos from, ChunkPos to) {
        // Always ascending with z varying fastest here, while Minecraft's walks from `from` toward
        // `to` with x varying fastest.
        return IntStream.rangeClosed(Math.min(from.x, to.x), Math.max(from.x, to.x)).boxed()
                .flatMap(x -> IntStream.rangeClosed(Math.min(from.z, to.z), Math.max(from.z, to.z)).mapToObj(z -> new ChunkPos(x, z)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos p && p.x == x && p.z == z;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(toLong());
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}

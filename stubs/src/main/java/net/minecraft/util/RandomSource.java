// Stand-in for Minecraft 1.21.1: a random source that repeats for a seed.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.XoroshiroRandomSource;

public interface RandomSource {

    static RandomSource create() {
        return new XoroshiroRandomSource(System.nanoTime() ^ Thread.currentThread().getId() * 0x9E3779B97F4A7C15L);
    }

    /**
     * Always Xoroshiro here, unlike Minecraft's create(seed), which gives a LegacyRandomSource, so
     * sequences differ per seed.
     */
    static RandomSource create(long seed) {
        return new XoroshiroRandomSource(seed);
    }

    long nextLong();

    default int nextInt() {
        return (int) nextLong();
    }

    default int nextInt(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive");
        }
        return (int) (((nextLong() >>> 32) * bound) >>> 32);
    }

    default float nextFloat() {
        return (nextLong() >>> 40) * 0x1.0p-24f;
    }

    default double nextDouble() {
        return (nextLong() >>> 11) * 0x1.0p-53;
    }

    default boolean nextBoolean() {
        return (nextLong() & 1L) != 0L;
    }
}

// Stand-in for Minecraft 1.21.1: the xoroshiro128++ random source, seeded from one long.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class XoroshiroRandomSource implements RandomSource {
    private long lo;
    private long hi;

    public XoroshiroRandomSource(long seed) {
        this.lo = mix(seed ^ 0x6A09E667F3BCC909L);
        // Unlike Minecraft, hi skips the xor that lo uses, so a seed gives other numbers.
        this.hi = mix(seed - 0x61C8864680B583EBL);
        if ((lo | hi) == 0L) {
            lo = 0x9E3779B97F4A7C15L;
        }
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    @Override
    public long nextLong() {
        long l = lo;
        long h = hi;
        long result = Long.rotateLeft(l + h, 17) + l;
        h ^= l;
        lo = Long.rotateLeft(l, 49) ^ h ^ (h << 21);
        hi = Long.rotateLeft(h, 28);
        return result;
    }
}

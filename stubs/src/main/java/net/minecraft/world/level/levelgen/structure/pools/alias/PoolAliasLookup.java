// Stand-in for Minecraft 1.21.1: pool aliases of a jigsaw structure; none here.
package net.minecraft.world.level.levelgen.structure.pools.alias;

public interface PoolAliasLookup {
    PoolAliasLookup EMPTY = new PoolAliasLookup() {
    };
}

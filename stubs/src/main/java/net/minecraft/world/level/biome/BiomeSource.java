// Stand-in for Minecraft 1.21.1: where a generator's biomes come from.
package net.minecraft.world.level.biome;

public abstract class BiomeSource implements BiomeResolver {
}

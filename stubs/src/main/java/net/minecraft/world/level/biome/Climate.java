// Stand-in for Minecraft 1.21.1: the climate sampler biome sources take; a fixed source ignores it.
package net.minecraft.world.level.biome;

public final class Climate {
    public record Sampler() {
    }
}

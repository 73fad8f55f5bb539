// Stand-in for Minecraft 1.21.1: how far a jigsaw structure keeps from the top and bottom of the world.
package net.minecraft.world.level.levelgen.structure.pools;

public record DimensionPadding(int bottom, int top) {
    public static final DimensionPadding ZERO = new DimensionPadding(0, 0);
}

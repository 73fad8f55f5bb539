// Stand-in for Minecraft 1.21.1: the kind of slab.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP, BOTTOM, DOUBLE
}

// Stand-in for Minecraft 1.21.1: the top or bottom half of a stair.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}

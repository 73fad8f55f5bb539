// Stand-in for Minecraft 1.21.1: 16-block section coordinates.
package net.minecraft.core;

public final class SectionPos {
    public static int blockToSectionCoord(int block) {
        return block >> 4;
    }
}

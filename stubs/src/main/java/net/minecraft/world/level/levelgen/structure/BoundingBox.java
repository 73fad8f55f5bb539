// Stand-in for Minecraft 1.21.1: an inclusive box of blocks.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/**
 * Keeps inverted bounds as given, where Minecraft's constructor swaps any min and max that come
 * reversed.
 */
public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {

    public BlockPos getCenter() {
        return new BlockPos(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }

    public boolean isInside(BlockPos pos) {
        return pos.getX() >= minX && pos.getX() <= maxX && pos.getY() >= minY && pos.getY() <= maxY
                && pos.getZ() >= minZ && pos.getZ() <= maxZ;
    }

    public boolean intersects(BoundingBox other) {
        return maxX >= other.minX && minX <= other.maxX && maxZ >= other.minZ && minZ <= other.maxZ
                && maxY >= other.minY && minY <= other.maxY;
    }

    public BoundingBox inflatedBy(int value) {
        return new BoundingBox(minX - value, minY - value, minZ - value, maxX + value, maxY + value, maxZ + value);
    }

    public BoundingBox encapsulate(BoundingBox other) {
        return new BoundingBox(Math.min(minX, other.minX), Math.min(minY, other.minY), Math.min(minZ, other.minZ),
                Math.max(maxX, other.maxX), Math.max(maxY, other.maxY), Math.max(maxZ, other.maxZ));
    }
}

// Stand-in for Minecraft 1.21.1: whether placed templates take in the water around them.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public enum LiquidSettings {
    IGNORE_WATERLOGGING, APPLY_WATERLOGGING
}

// Stand-in for Minecraft 1.21.1: parsed coordinates, absolute or relative to the source.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

@FunctionalInterface
public interface Coordinates {
    BlockPos getBlockPos(CommandSourceStack source);
}

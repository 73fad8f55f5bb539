// Stand-in for Minecraft 1.21.1: what saving and loading pieces may look up.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

/**
 * Carries only registry access; Minecraft also carries resource and template managers.
 */
public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
}

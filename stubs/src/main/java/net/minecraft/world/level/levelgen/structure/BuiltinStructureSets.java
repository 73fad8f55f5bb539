// Stand-in for Minecraft 1.21.1: the keys of vanilla structure sets.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

/**
 * Holds only VILLAGES of Minecraft's many keys.
 */
public interface BuiltinStructureSets {
    ResourceKey<StructureSet> VILLAGES = ResourceKey.create(Registries.STRUCTURE_SET, ResourceLocation.withDefaultNamespace("villages"));
}

// Stand-in for Minecraft 1.21.1: structures that share one placement.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.*;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(List<StructureSelectionEntry> structures, StructurePlacement placement) {
    public static final Codec<StructureSet> DIRECT_CODEC = MapCodec.<StructureSet>of((ops, input) ->
            StructureSelectionEntry.CODEC.listOf().fieldOf("structures").decode(ops, input).flatMap(structures ->
                    StructurePlacement.CODEC.fieldOf("placement").decode(ops, input)
                            .map(placement -> new StructureSet(structures, placement)))).codec();

    public record StructureSelectionEntry(Holder<Structure> structure, int weight) {
        public static final Codec<StructureSelectionEntry> CODEC = MapCodec.<StructureSelectionEntry>of((ops, input) ->
                RegistryFileCodec.create(Registries.STRUCTURE).fieldOf("structure").decode(ops, input).flatMap(structure ->
                        Codec.intRange(1, Integer.MAX_VALUE).fieldOf("weight").decode(ops, input)
                                .map(weight -> new StructureSelectionEntry(structure, weight)))).codec();
    }
}

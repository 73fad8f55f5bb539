// Stand-in for Minecraft 1.21.1: the registries filled at start, before any world exists.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class BuiltInRegistries {
    /**
     * This is a RegistryAccess, whereas the real REGISTRY is itself a registry of registries.
     */
    public static final RegistryAccess REGISTRY = new RegistryAccess();
    public static final Registry<Block> BLOCK = REGISTRY.add(new Registry<>(Registries.BLOCK));
    public static final Registry<Item> ITEM = REGISTRY.add(new Registry<>(Registries.ITEM));
    public static final Registry<MobEffect> MOB_EFFECT = REGISTRY.add(new Registry<>(Registries.MOB_EFFECT));
    public static final Registry<Potion> POTION = REGISTRY.add(new Registry<>(Registries.POTION));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = REGISTRY.add(new Registry<>(Registries.PARTICLE_TYPE));
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = REGISTRY.add(new Registry<>(Registries.STRUCTURE_TYPE));
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = REGISTRY.add(new Registry<>(Registries.STRUCTURE_PIECE));
}

// Stand-in for Minecraft 1.21.1: the vanilla particle types the mod names.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType POOF = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "poof", new SimpleParticleType(false));
}

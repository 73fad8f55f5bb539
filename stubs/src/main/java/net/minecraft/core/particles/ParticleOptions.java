// Stand-in for Minecraft 1.21.1: a particle to spawn, of some type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}

// Stand-in for Minecraft 1.21.1: a biome; only its temperature is read from data.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

public class Biome {
    /**
     * Reads only temperature, unlike Minecraft's biome codec.
     */
    public static final Codec<Biome> DIRECT_CODEC = Codec.FLOAT.fieldOf("temperature").codec().xmap(Biome::new, b -> b.temperature);

    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }
}

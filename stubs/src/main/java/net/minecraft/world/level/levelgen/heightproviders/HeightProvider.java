// Stand-in for Minecraft 1.21.1: a height; here the constant form {"absolute": y}.
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.*;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public abstract class HeightProvider {
    /**
     * Decodes only {"absolute": y}; Minecraft also takes above_bottom, below_top and typed
     * providers such as uniform.
     */
    public static final Codec<HeightProvider> CODEC = (ops, input) -> input != null && input.isJsonObject()
            && input.getAsJsonObject().has("absolute")
            ? Codec.INT.parse(ops, input.getAsJsonObject().get("absolute")).map(y -> new HeightProvider() {
                @Override
                public int sample(RandomSource random, WorldGenerationContext context) {
                    return y;
                }
            }) : DataResult.error(() -> "Not a height: " + input);

    public abstract int sample(RandomSource random, WorldGenerationContext context);
}

// Stand-in for Minecraft 1.21.1: the kinds of heightmap and which blocks each counts.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.*;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {

    /**
     * Holds four of Minecraft's six types; MOTION_BLOCKING and OCEAN_FLOOR are absent.
     */
    public enum Types {
        WORLD_SURFACE_WG(state -> !state.isAir()),
        WORLD_SURFACE(state -> !state.isAir()),
        OCEAN_FLOOR_WG(BlockState::blocksMotion),
        MOTION_BLOCKING_NO_LEAVES(state -> (state.blocksMotion() || !state.getFluidState().isEmpty()) && !state.is(BlockTags.LEAVES));

        public static final Codec<Types> CODEC = Codec.STRING.comapFlatMap(name -> {
            for (Types type : values()) {
                if (type.name().equals(name)) {
                    return DataResult.success(type);
                }
            }
            return DataResult.error(() -> "Unknown heightmap type: " + name);
        }, Types::name);

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> isOpaque() {
            return isOpaque;
        }
    }
}

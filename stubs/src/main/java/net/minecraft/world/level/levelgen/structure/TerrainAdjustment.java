// Stand-in for Minecraft 1.21.1: how the terrain is shaped round a structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

import java.util.Locale;

public enum TerrainAdjustment {
    NONE, BURY, BEARD_THIN, BEARD_BOX, ENCAPSULATE;

    /**
     * An unknown name throws here, where Minecraft's codec gives an error result.
     */
    public static final Codec<TerrainAdjustment> CODEC = Codec.STRING.xmap(
            name -> valueOf(name.toUpperCase(Locale.ROOT)), t -> t.name().toLowerCase(Locale.ROOT));
}

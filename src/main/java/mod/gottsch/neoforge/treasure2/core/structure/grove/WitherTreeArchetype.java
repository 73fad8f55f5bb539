package mod.gottsch.neoforge.treasure2.core.structure.grove;

import net.minecraft.util.RandomSource;

/** The kinds of wither tree in the grove. */
public enum WitherTreeArchetype {

    WITHER,

    GREAT;

    /**
     * Chooses the archetype for a procedurally placed tree. Currently always
     * {@link #WITHER}; {@code distance} and {@code random} are ignored.
     */
    public static WitherTreeArchetype choose(double distance, RandomSource random) {
        return WITHER;
    }

    /**
     * The match is exact and case-sensitive. Null or unknown names fall back to WITHER.
     */
    public static WitherTreeArchetype byName(String name) {
        for (WitherTreeArchetype archetype : values()) {
            if (archetype.name().equals(name)) {
                return archetype;
            }
        }
        return WITHER;
    }
}

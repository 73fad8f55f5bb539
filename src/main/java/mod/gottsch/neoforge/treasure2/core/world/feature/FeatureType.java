/*
 * Names the feature kinds a structure can have; SURFACE is the only one. byName turns a data
 * string back into a type for IFeatureType's codec.
 */
package mod.gottsch.neoforge.treasure2.core.world.feature;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

/**
 * The mod's feature types.
 */
public enum FeatureType implements IFeatureType {
    /**
     * Its name in data is "surface", from getName.
     */
    SURFACE;

    @Override
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static Optional<IFeatureType> byName(String name) {
        // Lookup is exact and case-sensitive, so "Surface" finds nothing and an unknown name gives
        // an empty Optional.
        return Arrays.stream(values()).filter(type -> type.getName().equals(name)).map(IFeatureType.class::cast).findFirst();
    }
}

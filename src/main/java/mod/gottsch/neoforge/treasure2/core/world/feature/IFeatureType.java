/*
 * Defines the feature-kind contract and the codec that reads and writes it as its lower-case name.
 */
package mod.gottsch.neoforge.treasure2.core.world.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * The kind of feature a structure is, named in data by {@link #getName()}.
 */
public interface IFeatureType {
    /**
     * Decoding looks the name up only among FeatureType's constants and fails with "Unknown
     * feature type: <name>"; GroveTest expects that message for "cavern". Encoding writes
     * getName().
     */
    Codec<IFeatureType> BY_NAME_CODEC = Codec.STRING.comapFlatMap(name -> FeatureType.byName(name)
            .<DataResult<IFeatureType>>map(DataResult::success)
            .orElseGet(() -> DataResult.error(() -> "Unknown feature type: " + name)), IFeatureType::getName);

    String getName();
}

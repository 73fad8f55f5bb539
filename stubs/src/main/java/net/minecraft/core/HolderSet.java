// Stand-in for Minecraft 1.21.1: a set of registry entries, such as a structure's biomes.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {
    List<Holder<T>> holders();

    default boolean contains(Holder<T> holder) {
        return holders().stream().anyMatch(h -> h.value() == holder.value());
    }

    static <T> HolderSet<T> direct(List<Holder<T>> holders) {
        return () -> holders;
    }
}

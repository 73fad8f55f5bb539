// Stand-in for Minecraft 1.21.1: an integer block state property within a range.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.*;

public class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name, int min, int max) {
        // Unlike Minecraft, nothing rejects a negative min or a max not above min.
        super(name, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList()));
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }
}

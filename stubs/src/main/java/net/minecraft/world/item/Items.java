// Stand-in for Minecraft 1.21.1: the vanilla items the host and its tries use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    /**
     * Both iron tools here get no tier or attributes, unlike Minecraft's.
     */
    public static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(new Item.Properties()));
    public static final Item IRON_HOE = register("iron_hoe", new HoeItem(new Item.Properties()));

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, name, item);
    }
}

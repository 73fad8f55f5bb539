/*
 * A deferred item register holding one plain item for each key and lock pick, each made by the
 * shared item helper. The entries exist once the entry point attaches the register to the mod bus.
 * The names match the max-uses values in the server config, but these items carry no behaviour of
 * their own here.
 */
package mod.gottsch.neoforge.treasure2.core.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's items: the keys and the lock picks.
 */
public class TreasureItems {
    /**
     * Uses the treasure2 namespace, so ids read treasure2:wood_key and so on.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "treasure2");

    /**
     * Each field calls item() while the class initialises, so every key is queued before the
     * register is attached.
     */
    public static final DeferredHolder<Item, Item> WOOD_KEY = item("wood_key");
    public static final DeferredHolder<Item, Item> STONE_KEY = item("stone_key");
    public static final DeferredHolder<Item, Item> LEAF_KEY = item("leaf_key");
    public static final DeferredHolder<Item, Item> EMBER_KEY = item("ember_key");
    public static final DeferredHolder<Item, Item> LIGHTNING_KEY = item("lightning_key");
    public static final DeferredHolder<Item, Item> IRON_KEY = item("iron_key");
    public static final DeferredHolder<Item, Item> GOLD_KEY = item("gold_key");
    public static final DeferredHolder<Item, Item> METALLURGISTS_KEY = item("metallurgists_key");
    public static final DeferredHolder<Item, Item> DIAMOND_KEY = item("diamond_key");
    public static final DeferredHolder<Item, Item> EMERALD_KEY = item("emerald_key");
    public static final DeferredHolder<Item, Item> TOPAZ_KEY = item("topaz_key");
    public static final DeferredHolder<Item, Item> ONYX_KEY = item("onyx_key");
    public static final DeferredHolder<Item, Item> RUBY_KEY = item("ruby_key");
    public static final DeferredHolder<Item, Item> SAPPHIRE_KEY = item("sapphire_key");
    public static final DeferredHolder<Item, Item> JEWELLED_KEY = item("jewelled_key");
    public static final DeferredHolder<Item, Item> SPIDER_KEY = item("spider_key");
    public static final DeferredHolder<Item, Item> SKELETON_KEY = item("skeleton_key");
    public static final DeferredHolder<Item, Item> WITHER_KEY = item("wither_key");
    /**
     * The lock picks are plain items too, set apart only by their names.
     */
    public static final DeferredHolder<Item, Item> PILFERERS_LOCK_PICK = item("pilferers_lock_pick");
    public static final DeferredHolder<Item, Item> THIEFS_LOCK_PICK = item("thiefs_lock_pick");

    private static DeferredHolder<Item, Item> item(String name) {
        // Only a supplier is registered here; the Item is built later during registration, with
        // default properties (stacks of 64, no durability).
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }
}

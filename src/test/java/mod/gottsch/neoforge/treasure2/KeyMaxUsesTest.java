/*
 * Checks that key and lock-pick maximum uses come from the server config. They are looked up per
 * item, read live once the config is loaded, and empty for items that are not keys.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import mod.gottsch.neoforge.treasure2.core.config.Config;
import mod.gottsch.neoforge.treasure2.core.item.KeyMaxUses;
import mod.gottsch.neoforge.treasure2.core.item.TreasureItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class KeyMaxUsesTest {

    @Test
    void maxUsesAreTheLiveConfigValuesOnceLoaded() {
        // Runs before any TestWorld exists; a non-key item has no maximum uses.
        assertEquals(Optional.empty(), KeyMaxUses.get(Items.DIAMOND));
        // Constructing a test world is what loads the config the lookups below depend on.
        new TestWorld();
        List<DeferredHolder<Item, Item>> keys = List.of(TreasureItems.WOOD_KEY, TreasureItems.STONE_KEY, TreasureItems.LEAF_KEY,
                TreasureItems.EMBER_KEY, TreasureItems.LIGHTNING_KEY, TreasureItems.IRON_KEY, TreasureItems.GOLD_KEY,
                TreasureItems.METALLURGISTS_KEY, TreasureItems.DIAMOND_KEY, TreasureItems.EMERALD_KEY, TreasureItems.TOPAZ_KEY,
                TreasureItems.ONYX_KEY, TreasureItems.RUBY_KEY, TreasureItems.SAPPHIRE_KEY, TreasureItems.JEWELLED_KEY,
                TreasureItems.SPIDER_KEY, TreasureItems.SKELETON_KEY, TreasureItems.WITHER_KEY,
                TreasureItems.PILFERERS_LOCK_PICK, TreasureItems.THIEFS_LOCK_PICK);
        // Default uses, matched by index to the keys above; WOOD_KEY is 5 and THIEFS_LOCK_PICK is
        // 10.
        List<Integer> defaults = List.of(5, 10, 5, 5, 5, 10, 15, 25, 20, 20, 20, 20, 20, 20, 25, 5, 10, 10, 10, 10);
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(Optional.of(defaults.get(i)), KeyMaxUses.get(keys.get(i).get()), keys.get(i).getId().toString());
        }
        // Changing the config value changes the result at once, from 10 to 3, so the lookup reads
        // the config on each call.
        Config.SERVER.keysAndLocks.thiefsLockPickMaxUses.set(3);
        assertEquals(Optional.of(3), KeyMaxUses.get(TreasureItems.THIEFS_LOCK_PICK.get()));
        assertEquals(Optional.empty(), KeyMaxUses.get(Items.DIAMOND));
    }
}

package mod.gottsch.neoforge.treasure2.core.item;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Optional;

import mod.gottsch.neoforge.treasure2.core.config.Config;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * accessor for a key's or lock pick's current max uses - per-item configs are wired via a map
 * keyed on the registered {@link Item} and built lazily. Reads the config's live {@link
 * ModConfigSpec.ConfigValue}. Returns {@link Optional#empty()} for unknown items or before
 * the spec has loaded.
 */
public final class KeyMaxUses {

    private KeyMaxUses() {}

    // holder - build the map only on first access
    private static final class Holder {
        /**
         * The JVM initializes Holder on the first read of MAX_USES, so the items are resolved then
         * rather than when KeyMaxUses loads. Class initialization is also thread-safe.
         */
        private static final Map<Item, ModConfigSpec.ConfigValue<Integer>> MAX_USES = build();

        private static Map<Item, ModConfigSpec.ConfigValue<Integer>> build() {
            Config.ServerConfig.KeysAndLocks cfg = Config.SERVER.keysAndLocks;
            // ImmutableMap.build rejects duplicate keys. If two entries resolve to the same Item,
            // Holder fails to initialize and every later get throws.
            return ImmutableMap.<Item, ModConfigSpec.ConfigValue<Integer>>builder()
                    .put(TreasureItems.WOOD_KEY.get(),    cfg.woodKeyMaxUses)
                    .put(TreasureItems.STONE_KEY.get(),   cfg.stoneKeyMaxUses)
                    .put(TreasureItems.LEAF_KEY.get(),    cfg.leafKeyMaxUses)
                    .put(TreasureItems.EMBER_KEY.get(),   cfg.emberKeyMaxUses)
                    .put(TreasureItems.LIGHTNING_KEY.get(), cfg.lightningKeyMaxUses)
                    .put(TreasureItems.IRON_KEY.get(),    cfg.ironKeyMaxUses)
                    .put(TreasureItems.GOLD_KEY.get(),    cfg.goldKeyMaxUses)
                    .put(TreasureItems.METALLURGISTS_KEY.get(), cfg.metallurgistsKeyMaxUses)
                    .put(TreasureItems.DIAMOND_KEY.get(), cfg.diamondKeyMaxUses)
                    .put(TreasureItems.EMERALD_KEY.get(), cfg.emeraldKeyMaxUses)
                    .put(TreasureItems.TOPAZ_KEY.get(),   cfg.topazKeyMaxUses)
                    .put(TreasureItems.ONYX_KEY.get(),    cfg.onyxKeyMaxUses)
                    .put(TreasureItems.RUBY_KEY.get(),    cfg.rubyKeyMaxUses)
                    .put(TreasureItems.SAPPHIRE_KEY.get(), cfg.sapphireKeyMaxUses)
                    .put(TreasureItems.JEWELLED_KEY.get(), cfg.jewelledKeyMaxUses)
                    .put(TreasureItems.SPIDER_KEY.get(),  cfg.spiderKeyMaxUses)
                    .put(TreasureItems.SKELETON_KEY.get(), cfg.skeletonKeyMaxUses)
                    .put(TreasureItems.WITHER_KEY.get(),  cfg.witherKeyMaxUses)
                    // lockpicks
                    .put(TreasureItems.PILFERERS_LOCK_PICK.get(), cfg.pilferersLockPickMaxUses)
                    .put(TreasureItems.THIEFS_LOCK_PICK.get(), cfg.thiefsLockPickMaxUses)
                    .build();
        }
    }

    /**
     * @return the live max-uses value for {@code item} if the config has loaded and a value is
     *         registered for the item.
     */
    public static Optional<Integer> get(Item item) {
        // This is checked before Holder is touched, so the map is never built before the spec has
        // loaded.
        if (!Config.SERVER_SPEC.isLoaded()) {
            return Optional.empty();
        }
        ModConfigSpec.ConfigValue<Integer> value = Holder.MAX_USES.get(item);
        // The value is read on every call, so config changes apply without rebuilding the map.
        // Unmapped items give empty.
        return value == null ? Optional.empty() : Optional.of(value.get());
    }
}

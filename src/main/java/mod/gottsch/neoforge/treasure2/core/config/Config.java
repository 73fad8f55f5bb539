/*
 * Builds the server config spec once, in a static block. The nested ServerConfig constructors
 * define every value on one shared builder, and build() then freezes them into SERVER_SPEC, which
 * the entry point registers as the SERVER config. Values are grouped into witherTree and
 * keysAndLocks sections with push and pop. The value objects in SERVER are fixed when the class
 * loads, but what their get() returns comes from the loaded config file.
 */
package mod.gottsch.neoforge.treasure2.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The server config: the wither tree's mists and the keys' and lock picks' max uses.
 */
public class Config {
    /**
     * Read values through the get() of these fields; they hold file values only once the server
     * config has loaded.
     */
    public static final ServerConfig SERVER;
    public static final ModConfigSpec SERVER_SPEC;

    static {
        // SERVER must be built before build() is called, because defines made after build are not
        // part of the spec.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        SERVER = new ServerConfig(builder);
        SERVER_SPEC = builder.build();
    }

    /**
     * The constructor's order fixes the order of sections in the file: witherTree first, then
     * keysAndLocks.
     */
    public static class ServerConfig {
        public final WitherTree witherTree;
        public final KeysAndLocks keysAndLocks;

        ServerConfig(ModConfigSpec.Builder builder) {
            witherTree = new WitherTree(builder);
            keysAndLocks = new KeysAndLocks(builder);
        }

        public static class WitherTree {
            public final ModConfigSpec.BooleanValue enableWitherFog;
            public final ModConfigSpec.BooleanValue enablePoisonFog;

            WitherTree(ModConfigSpec.Builder builder) {
                // Every define until pop lands in the witherTree section; a missing pop would nest
                // the next section inside this one.
                builder.push("witherTree");
                // Both flags default to true, so the hazards are on unless a server turns them
                // off.
                enableWitherFog = builder.comment("Whether the mist of an activated wither root may inflict Wither.")
                        .define("enableWitherFog", true);
                enablePoisonFog = builder.comment("Whether activated Spanish moss may inflict Poison.")
                        .define("enablePoisonFog", true);
                builder.pop();
            }
        }

        public static class KeysAndLocks {
            public final ModConfigSpec.IntValue woodKeyMaxUses;
            public final ModConfigSpec.IntValue stoneKeyMaxUses;
            public final ModConfigSpec.IntValue leafKeyMaxUses;
            public final ModConfigSpec.IntValue emberKeyMaxUses;
            public final ModConfigSpec.IntValue lightningKeyMaxUses;
            public final ModConfigSpec.IntValue ironKeyMaxUses;
            public final ModConfigSpec.IntValue goldKeyMaxUses;
            public final ModConfigSpec.IntValue metallurgistsKeyMaxUses;
            public final ModConfigSpec.IntValue diamondKeyMaxUses;
            public final ModConfigSpec.IntValue emeraldKeyMaxUses;
            public final ModConfigSpec.IntValue topazKeyMaxUses;
            public final ModConfigSpec.IntValue onyxKeyMaxUses;
            public final ModConfigSpec.IntValue rubyKeyMaxUses;
            public final ModConfigSpec.IntValue sapphireKeyMaxUses;
            public final ModConfigSpec.IntValue jewelledKeyMaxUses;
            public final ModConfigSpec.IntValue spiderKeyMaxUses;
            public final ModConfigSpec.IntValue skeletonKeyMaxUses;
            public final ModConfigSpec.IntValue witherKeyMaxUses;
            public final ModConfigSpec.IntValue pilferersLockPickMaxUses;
            public final ModConfigSpec.IntValue thiefsLockPickMaxUses;

            KeysAndLocks(ModConfigSpec.Builder builder) {
                // The comment attaches to the keysAndLocks section itself, not to its first value.
                builder.comment("How many times each key or lock pick may be used before it breaks.").push("keysAndLocks");
                // The order of these calls is the order of the values in the file; the defaults
                // range from 5 for the simplest keys to 25.
                woodKeyMaxUses = maxUses(builder, "woodKeyMaxUses", 5);
                stoneKeyMaxUses = maxUses(builder, "stoneKeyMaxUses", 10);
                leafKeyMaxUses = maxUses(builder, "leafKeyMaxUses", 5);
                emberKeyMaxUses = maxUses(builder, "emberKeyMaxUses", 5);
                lightningKeyMaxUses = maxUses(builder, "lightningKeyMaxUses", 5);
                ironKeyMaxUses = maxUses(builder, "ironKeyMaxUses", 10);
                goldKeyMaxUses = maxUses(builder, "goldKeyMaxUses", 15);
                metallurgistsKeyMaxUses = maxUses(builder, "metallurgistsKeyMaxUses", 25);
                diamondKeyMaxUses = maxUses(builder, "diamondKeyMaxUses", 20);
                emeraldKeyMaxUses = maxUses(builder, "emeraldKeyMaxUses", 20);
                topazKeyMaxUses = maxUses(builder, "topazKeyMaxUses", 20);
                onyxKeyMaxUses = maxUses(builder, "onyxKeyMaxUses", 20);
                rubyKeyMaxUses = maxUses(builder, "rubyKeyMaxUses", 20);
                sapphireKeyMaxUses = maxUses(builder, "sapphireKeyMaxUses", 20);
                jewelledKeyMaxUses = maxUses(builder, "jewelledKeyMaxUses", 25);
                spiderKeyMaxUses = maxUses(builder, "spiderKeyMaxUses", 5);
                skeletonKeyMaxUses = maxUses(builder, "skeletonKeyMaxUses", 10);
                witherKeyMaxUses = maxUses(builder, "witherKeyMaxUses", 10);
                pilferersLockPickMaxUses = maxUses(builder, "pilferersLockPickMaxUses", 10);
                thiefsLockPickMaxUses = maxUses(builder, "thiefsLockPickMaxUses", 10);
                builder.pop();
            }

            /**
             * Gives every key and lock pick the same range, so only the name and the default
             * differ.
             */
            private static ModConfigSpec.IntValue maxUses(ModConfigSpec.Builder builder, String name, int defaultValue) {
                // The range is 1 to 32000. Out-of-range numbers in the file are corrected to the
                // nearer bound, so 0 becomes 1, and non-integers fall back to the default.
                return builder.defineInRange(name, defaultValue, 1, 32000);
            }
        }
    }
}

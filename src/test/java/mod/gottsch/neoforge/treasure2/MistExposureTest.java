/*
 * Checks the mists from activated wither roots and Spanish moss against players standing below or
 * beside them. Each helper call builds a site 100 blocks further east, so sites in the same world
 * stay apart. Ticking continues until the effect lands or the tick limit runs out.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.gottsch.neoforge.treasure2.core.block.SpanishMossBlock;
import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.block.WitherRootBlock;
import mod.gottsch.neoforge.treasure2.core.config.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MistExposureTest {
    private final TestWorld world = new TestWorld();
    /**
     * Moves 100 blocks east with each root placed, so no two roots in one test share a
     * neighbourhood.
     */
    private int site;

    /** Whether the effect strikes the player within the ticks (an effect lasts 300). */
    private boolean struck(ServerPlayer player, Holder<MobEffect> effect, int ticks) {
        // Stops on the first tick the effect is present, so a caller can read its full starting
        // duration.
        for (int i = 0; i < ticks && !player.hasEffect(effect); i++) {
            world.tick(1);
        }
        return player.hasEffect(effect);
    }

    /** A player on the grass beside a wither root, a block east of it. */
    private ServerPlayer besideRoot(boolean activated, boolean covered) {
        // Pre-increment: the first root goes at x 100, the next at x 200.
        BlockPos root = new BlockPos(site += 100, 64, 0);
        world.level.setBlock(root, TreasureBlocks.WITHERWOOD_ROOT.get().defaultBlockState().setValue(WitherRootBlock.ACTIVATED, activated), 3);
        if (covered) {
            // Stone directly above the root stands for a covered root.
            world.level.setBlock(root.above(), Blocks.STONE.defaultBlockState(), 3);
        }
        // x + 1.5 is the centre of the block east of the root.
        return world.level.addPlayer(root.getX() + 1.5, 64, root.getZ() + 0.5);
    }

    @Test
    void activatedRootMistInOpenAirWithers() {
        ServerPlayer player = besideRoot(true, false);
        assertTrue(struck(player, MobEffects.WITHER, 1000));
        // Checked on the tick the effect first landed: amplifier 0, duration 300.
        assertEquals(0, player.getEffect(MobEffects.WITHER).getAmplifier());
        assertEquals(300, player.getEffect(MobEffects.WITHER).getDuration());
        // An unactivated root and a covered root must both leave the player untouched for 1000
        // ticks.
        assertFalse(struck(besideRoot(false, false), MobEffects.WITHER, 1000));
        assertFalse(struck(besideRoot(true, true), MobEffects.WITHER, 1000));
    }

    @Test
    void eachMistObeysItsSwitchAndSparesSpectatorsAndTheDead() {
        // Config is static and shared across tests, so wither fog is switched back on right after
        // this check.
        Config.SERVER.witherTree.enableWitherFog.set(false);
        assertFalse(struck(besideRoot(true, false), MobEffects.WITHER, 1000));
        Config.SERVER.witherTree.enableWitherFog.set(true);

        ServerPlayer spectator = besideRoot(true, false);
        spectator.setGameMode(GameType.SPECTATOR);
        ServerPlayer dead = besideRoot(true, false);
        // A player at zero health must never receive the effect.
        dead.setHealth(0F);
        assertFalse(struck(spectator, MobEffects.WITHER, 1000));
        assertFalse(dead.hasEffect(MobEffects.WITHER));
    }

    @Test
    void activatedMossOverheadPoisonsThePlayerBelow() {
        Holder<MobEffect> poison = MobEffects.POISON;
        // The moss hangs at y 78, fourteen blocks above the player standing at y 64.
        world.level.setBlock(new BlockPos(0, 78, 0), TreasureBlocks.SPANISH_MOSS.get().defaultBlockState().setValue(SpanishMossBlock.ACTIVATED, true), 3);
        assertTrue(struck(world.level.addPlayer(0.5, 64, 0.5), poison, 5000));

        // With poison fog off, a second moss 50 blocks east must not poison its player within 5000
        // ticks.
        Config.SERVER.witherTree.enablePoisonFog.set(false);
        world.level.setBlock(new BlockPos(50, 78, 0), TreasureBlocks.SPANISH_MOSS.get().defaultBlockState().setValue(SpanishMossBlock.ACTIVATED, true), 3);
        assertFalse(struck(world.level.addPlayer(50.5, 64, 0.5), poison, 5000));
    }
}

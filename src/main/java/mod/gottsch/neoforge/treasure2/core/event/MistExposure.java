package mod.gottsch.neoforge.treasure2.core.event;

import mod.gottsch.neoforge.treasure2.core.block.SpanishMossBlock;
import mod.gottsch.neoforge.treasure2.core.block.WitherRootBlock;
import mod.gottsch.neoforge.treasure2.core.config.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Applies the mist hazards: standing in the mist of an activated Wither Root may inflict
 * Wither, and activated Spanish Moss hanging above the player may land and inflict Poison.
 * Meant to be called every {@link #CHECK_INTERVAL} ticks.
 */
public class MistExposure {

    /** How often (in ticks) this check runs. 10 ticks = half a second. */
    public static final int CHECK_INTERVAL = 10;

    /** Duration (in ticks) of the effects applied. */
    private static final int EFFECT_DURATION = 30 * 10;

    // how far, horizontally, the Wither Root mist reaches
    private static final double ROOT_REACH = 2.5;
    // chance per check while in the mist
    private static final float ROOT_CHANCE = 0.25f;

    // horizontal reach to a hanging moss; its fall is still found down the column
    private static final double MOSS_REACH = 2.0;
    // how far below a hanging moss to look for the floor it lands on
    private static final int MOSS_FALL = 16;
    // low chance once the moss's falling strands reach the player
    private static final float MOSS_CHANCE = 0.05f;

    // how far the player's feet may be below the mist (a small drop into it)
    private static final double BELOW_MIST = 2.0;
    // how far the player's feet may be above the mist (just barely over it)
    private static final double ABOVE_MIST = 0.6;

    // prevent instantiation
    private MistExposure() {
    }

    /** Applies whichever mist effects the player's current position warrants. */
    public static void check(ServerPlayer player, RandomSource random) {
        if (player.isSpectator() || !player.isAlive()) {
            return;
        }

        Level level = player.level();
        // each mist obeys its own config and is skipped if the player already has its effect
        boolean witherChecked = Config.SERVER.witherTree.enableWitherFog.get() && !player.hasEffect(MobEffects.WITHER);
        boolean poisonChecked = Config.SERVER.witherTree.enablePoisonFog.get() && !player.hasEffect(MobEffects.POISON);
        // When neither effect can be applied, the block scans are skipped entirely.
        if (!witherChecked && !poisonChecked) {
            return;
        }

        BlockPos feet = player.blockPosition();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // activated Wither Root mist: a chance of inflicting wither
        if (witherChecked) {
        	checkRoots: {
        		// ceil(2.5) gives 3, a 7x7 square; inReach then trims it to the circular reach.
        		int radius = (int) Math.ceil(ROOT_REACH);
        		for (int x = -radius; x <= radius; x++) {
        			for (int z = -radius; z <= radius; z++) {
        				for (int y = -1; y <= 2; y++) {
        					pos.set(feet.getX() + x, feet.getY() + y, feet.getZ() + z);
        					BlockState state = level.getBlockState(pos);
        					if (!(state.getBlock() instanceof WitherRootBlock root) || !state.getValue(WitherRootBlock.ACTIVATED) || !inReach(player, pos, pos.getY(), ROOT_REACH)) {
        						continue;
        					}
        					// Each activated root in reach rolls its own 25% chance, so several
        					// roots raise the odds per check. isMistAllowed is only asked once the
        					// roll passes.
        					if (random.nextFloat() < ROOT_CHANCE && root.isMistAllowed(level, random, pos.getX(), pos.getY(), pos.getZ())) {
        						give(player, MobEffects.WITHER);
        						// Leaves all three loops, so at most one Wither is applied per
        						// check.
        						break checkRoots;
        					}
        				}
        			}
        		}
        	}
        }

        // hanging Active Spanish Moss strands: a low chance of landing on the player and inflicting poison
        if (poisonChecked) {
        	checkMoss: {
        		int radius = (int) Math.ceil(MOSS_REACH);
        		for (int x = -radius; x <= radius; x++) {
        			for (int z = -radius; z <= radius; z++) {
        				// Moss is searched from feet level up to 16 blocks overhead.
        				for (int y = 0; y <= MOSS_FALL; y++) {
        					pos.set(feet.getX() + x, feet.getY() + y, feet.getZ() + z);
        					BlockState state = level.getBlockState(pos);
        					if (!(state.getBlock() instanceof SpanishMossBlock) || !state.getValue(SpanishMossBlock.ACTIVATED)) {
        						continue;
        					}
        					// Integer.MIN_VALUE means no floor within MOSS_FALL blocks, so that
        					// moss is skipped.
        					int floorY = landing(level, pos);
        					// Reach is tested at the landing height, not the moss's own height, so
        					// a player on the floor below is hit. With floorY 64 the feet must be
        					// between 62 and 64.6.
        					if (floorY == Integer.MIN_VALUE || !inReach(player, pos, floorY, MOSS_REACH)) {
        						continue;
        					}
        					if (random.nextFloat() < MOSS_CHANCE) {
        						give(player, MobEffects.POISON);
        						break checkMoss;
        					}
        				}
        			}
        		}
        	}
        }
    }

    /** Whether the player is caught in the mist of the hazard block. */
    private static boolean inReach(ServerPlayer player, BlockPos source, double mistY, double reach) {
        // The +0.5 measures from the block's centre; a reach of 2.5 allows a squared distance of
        // 6.25.
        double dx = player.getX() - (source.getX() + 0.5);
        double dz = player.getZ() - (source.getZ() + 0.5);
        double feetY = player.getY();
        return dx * dx + dz * dz <= reach * reach
                && feetY >= mistY - BELOW_MIST
                && feetY <= mistY + ABOVE_MIST;
    }

    /** The Y the falling strands hang at: one above the floor the moss falls onto, or {@link Integer#MIN_VALUE} if no floor is found within {@link #MOSS_FALL} blocks. */
    private static int landing(Level level, BlockPos moss) {
        // This moves its own mutable copy, so the caller's scan position is left unchanged.
        BlockPos.MutableBlockPos pos = moss.mutable();
        for (int i = 1; i <= MOSS_FALL; i++) {
            pos.move(0, -1, 0);
            // Any block with a collision shape counts as the floor; blocks without one are fallen
            // through.
            if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
                return pos.getY() + 1;
            }
        }
        return Integer.MIN_VALUE;
    }

    private static void give(ServerPlayer player, Holder<MobEffect> effect) {
        // Amplifier 0 is level I; 300 ticks last 15 seconds.
        player.addEffect(new MobEffectInstance(effect, EFFECT_DURATION, 0));
    }
}

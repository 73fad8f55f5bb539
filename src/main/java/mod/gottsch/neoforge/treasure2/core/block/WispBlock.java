/*
 * A block whose only behaviour runs on the client: on an animation tick it may spawn the mod's
 * wisp particle at its centre.
 */
package mod.gottsch.neoforge.treasure2.core.block;

import mod.gottsch.neoforge.treasure2.core.particle.TreasureParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A spirit light hanging in the air; on the client it now and then lets a wisp drift away.
 */
public class WispBlock extends Block {

	public WispBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// nextInt(5) is 0 one time in five, so about a fifth of animate ticks emit a particle.
		if (random.nextInt(5) == 0) {
			// Spawned at the block centre with a horizontal drift within ±0.01 and an upward drift
			// from 0 to 0.01.
			level.addParticle(TreasureParticles.WISP.get(), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
					(random.nextDouble() - 0.5) * 0.02, random.nextDouble() * 0.01, (random.nextDouble() - 0.5) * 0.02);
		}
	}
}

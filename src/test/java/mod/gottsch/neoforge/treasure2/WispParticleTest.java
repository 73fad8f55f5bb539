/*
 * Checks the wisp particle on a test player's client: a wisp block nearby must make the client
 * show a WispParticle, and a wisp made directly must fade in, hold, fade out on a set line, then
 * be removed just after its lifetime.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.particle.TreasureParticles;
import mod.gottsch.neoforge.treasure2.core.particle.WispParticle;

import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class WispParticleTest {
    private final TestWorld world = new TestWorld();

    @Test
    void wispBlockNearThePlayerGivesWispParticlesOnTheClient() {
        ServerPlayer player = world.level.addPlayer(0.5, 64, 0.5);
        world.level.setBlock(new BlockPos(2, 66, 2), TreasureBlocks.WISP.get().defaultBlockState(), 3);
        // Ticks one at a time until the first particle appears, giving up after 5000 ticks; get(0)
        // below then reads that first particle.
        for (int tick = 0; tick < 5000 && player.client().particleEngine.particles().isEmpty(); tick++) {
            world.tick(1);
        }
        assertInstanceOf(WispParticle.class, player.client().particleEngine.particles().get(0));
    }

    @Test
    void wispFadesInHoldsFadesOutAndIsRemovedAtItsLifetime() {
        ServerPlayer player = world.level.addPlayer(0.5, 64, 0.5);
        Particle wisp = player.client().particleEngine.createParticle(TreasureParticles.WISP.get(), 0.5, 70, 0.5, 0, 0, 0);
        int lifetime = wisp.getLifetime();
        assertTrue(lifetime >= 100 && lifetime < 160);
        assertEquals(0F, wisp.getAlpha());
        float last = 0F;
        float full = 0F;
        for (int age = 1; age < lifetime; age++) {
            wisp.tick();
            // With a lifetime of 120, age 30 gives life 0.25 and must still be fading in, while
            // age 31 falls in the hold.
            float life = (float) age / lifetime;
            if (life <= 0.25F) {
                assertTrue(wisp.getAlpha() > last, "fades in at " + age);
            } else if (life <= 0.5F) {
                full = full == 0F ? wisp.getAlpha() : full;
                assertEquals(full, wisp.getAlpha(), "holds at " + age);
            } else {
                // This falls from full at half life to full * 2 / lifetime at the last age, so at
                // most 0.9 * 2 / 100 = 0.018 for the shortest lifetime, under the 0.02 checked
                // below.
                assertEquals(full * (1F - life) * 2F, wisp.getAlpha(), 0.001F, "fades out at " + age);
            }
            last = wisp.getAlpha();
        }
        assertTrue(full >= 0.7F && full <= 0.9F && last < 0.02F);
        assertNotEquals(0.5, wisp.getPos().x());
        // The loop ticked lifetime - 1 times; the wisp survives one more tick and is gone after
        // the next.
        wisp.tick();
        assertTrue(wisp.isAlive());
        wisp.tick();
        assertFalse(wisp.isAlive());
    }
}

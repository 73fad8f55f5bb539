package mod.gottsch.neoforge.treasure2.core.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * A glowing spirit light - a single soft drifting particle.
 * The alpha envelope (fast-in / full / slow-out) is applied manually in {@link #tick()}.
 */
@OnlyIn(Dist.CLIENT)
public class WispParticle extends TextureSheetParticle {

    private final float maxAlpha;
    private final float phase;

    // heading drifts via a slowly-drifting angular velocity so paths wander rather than stream
    private float heading;
    private final float turn;

    // soft drift accelerations (per tick^2-ish) and vertical bob amplitude
    private static final float WANDER = 0.0012F;
    private static final float BOB = 0.0008F;

    protected WispParticle(final ClientLevel level, final double x, final double y, final double z, final double xd, final double yd, final double zd) {
        super(level, x, y, z, 0, 0, 0);
        // Setting velocity after super discards whatever the base constructor set, so the caller's
        // velocity is used as given.
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.friction = 0.96F;
        this.gravity = 0F;
        // Without physics the wisp passes through blocks.
        this.hasPhysics = false;
        // Lives 100 to 159 ticks.
        this.lifetime = 100 + this.random.nextInt(60);
        this.quadSize = 0.30F + this.random.nextFloat() * 0.15F;

        // pale spirit green, brightness varying per wisp
        final float tint = 0.85F + this.random.nextFloat() * 0.15F;
        this.setColor(0.72F * tint, 0.92F * tint, 0.78F * tint);
        this.maxAlpha = 0.7F + this.random.nextFloat() * 0.2F;
        this.phase = this.random.nextFloat() * Mth.TWO_PI;

        this.heading = this.random.nextFloat() * Mth.TWO_PI;
        // A constant turn of -0.06 to 0.06 radians per tick, plus per-tick jitter of up to 0.15
        // either way.
        this.turn = (this.random.nextFloat() - 0.5F) * 0.12F;
        // Starts invisible; tick raises alpha from the first frame.
        this.alpha = 0F;
    }

    @Override
    public void tick() {
        super.tick();

        // drift the heading so the wisp curves in a liquid spiral rather than a straight line
        this.heading += this.turn + (this.random.nextFloat() - 0.5F) * 0.3F;
        // Velocity is damped by 0.96 per tick, so steady wandering settles below about 0.03 blocks
        // per tick (0.96 x 0.0012 / 0.04).
        this.xd += Mth.cos(this.heading) * WANDER;
        this.zd += Mth.sin(this.heading) * WANDER;
        // a soft vertical bob
        this.yd += Mth.sin((this.age + this.phase * 10F) * 0.08F) * BOB;

        // fast fade-in, hold near full, then a long fade-out over the back half of life
        final float life = (float) this.age / this.lifetime;
        final float env;
        // With life = age / lifetime, alpha rises from 0 to 1 by 0.25, holds until 0.5, then falls
        // to 0. At life 0.75 the envelope is 0.5.
        if (life < 0.25F) {
            env = life / 0.25F;
        } else if (life > 0.5F) {
            env = (1F - life) / 0.5F;
        } else {
            env = 1F;
        }
        this.alpha = this.maxAlpha * env;
    }

    @Override
    public float getQuadSize(final float scaleFactor) {
        // Size pulses between 0.8 and 1.0 of quadSize, offset by phase so wisps don't pulse
        // together.
        final float flicker = 0.9F + 0.1F * Mth.sin((this.age + scaleFactor) * 0.15F + this.phase);
        return this.quadSize * flicker;
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet is needed for the alpha fade to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    // full-bright + sky -> the wisp glows in the dark
    @Override
    protected int getLightColor(final float partialTick) {
        return 0xF000F0;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(final SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(final SimpleParticleType type, final ClientLevel level, final double x, final double y, final double z, final double xd, final double yd, final double zd) {
            final WispParticle particle = new WispParticle(level, x, y, z, xd, yd, zd);
            // A sprite is chosen once at creation and kept for the particle's life.
            particle.pickSprite(this.sprites);
            return particle;
        }
    }
}

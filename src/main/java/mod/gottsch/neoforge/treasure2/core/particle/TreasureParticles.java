/*
 * A deferred particle-type register with one wisp type, plus a client-only mod-bus subscriber that
 * binds that type to WispParticle's provider and its sprite set.
 */
package mod.gottsch.neoforge.treasure2.core.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's particle types, and on the client their providers.
 */
public class TreasureParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(Registries.PARTICLE_TYPE, "treasure2");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WISP = PARTICLE_TYPES.register("wisp",
            () -> new SimpleParticleType(false));

    /**
     * Dist.CLIENT keeps this class from loading on a dedicated server, where the client provider
     * event does not exist.
     */
    @EventBusSubscriber(modid = "treasure2", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void registerProviders(RegisterParticleProvidersEvent event) {
            // registerSpriteSet hands the provider the sprites listed in the wisp's particle
            // definition. WISP must already be registered when this runs.
            event.registerSpriteSet(WISP.get(), WispParticle.Provider::new);
        }
    }
}

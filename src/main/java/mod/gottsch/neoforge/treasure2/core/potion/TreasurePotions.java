/*
 * Registers six stronger versions of standard potions under the treasure2 namespace, and its
 * holders resolve only after register hooks the deferred register to an event bus.
 */
package mod.gottsch.neoforge.treasure2.core.potion;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The potions deferred register for treasure.
 */
public class TreasurePotions {
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(Registries.POTION, "treasure2");

    /**
     * Each entry reuses the plain potion's name with amplifier 2, which is effect level III.
     * Durations are in ticks, so 8 * 225 = 1800 ticks is 90 seconds. Healing is instant, so its
     * duration of 1 does nothing.
     */
    public static final DeferredHolder<Potion, Potion> EXTRA_STRONG_HEALING = POTIONS.register("extra_strong_healing",
            () -> new Potion("healing", new MobEffectInstance(MobEffects.HEAL, 1, 2)));
    public static final DeferredHolder<Potion, Potion> EXTRA_STRONG_STRENGTH = POTIONS.register("extra_strong_strength",
                    () -> new Potion("strength", new MobEffectInstance(MobEffects.DAMAGE_BOOST, 8 * 225, 2)));
    public static final DeferredHolder<Potion, Potion> EXTRA_STRONG_LEAPING = POTIONS.register("extra_strong_leaping",
            () -> new Potion("leaping", new MobEffectInstance(MobEffects.JUMP, 8 * 225, 2)));
    public static final DeferredHolder<Potion, Potion> EXTRA_STRONG_SWIFTNESS = POTIONS.register("extra_strong_swiftness",
            () -> new Potion("swiftness", new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 8 * 225, 2)));
    public static final DeferredHolder<Potion, Potion> EXTRA_STRONG_REGENERATION = POTIONS.register("extra_strong_regeneration",
            () -> new Potion("regeneration", new MobEffectInstance(MobEffects.REGENERATION, 450, 2)));
    /**
     * 8 * 54 = 432 ticks is about 21.6 seconds.
     */
    public static final DeferredHolder<Potion, Potion> EXTRA_STRONG_POISON = POTIONS.register("extra_strong_poison",
            () -> new Potion("poison", new MobEffectInstance(MobEffects.POISON, 8 * 54, 2)));


    /**
     * Call this once with the mod event bus; until registration fires, the holders above are
     * empty.
     */
    public static void register(final IEventBus eventBus) {
        POTIONS.register(eventBus);
    }
}

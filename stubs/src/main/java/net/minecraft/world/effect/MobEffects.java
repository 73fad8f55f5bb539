// Stand-in for Minecraft 1.21.1: the vanilla effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength");
    public static final Holder<MobEffect> HEAL = register("instant_health");
    public static final Holder<MobEffect> JUMP = register("jump_boost");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> WITHER = register("wither");

    /**
     * Each effect here is a bare MobEffect with no category or colour, unlike Minecraft's.
     */
    private static Holder<MobEffect> register(String name) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(Registry.register(BuiltInRegistries.MOB_EFFECT, name, new MobEffect()));
    }
}

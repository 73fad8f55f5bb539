/*
 * Checks that starting the mod registers the expected number of entries in each registry under the
 * treasure2 namespace. It also checks the two client-bound packets, the loaded server config, a
 * working chest command and six potions with strong effects.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import mod.gottsch.neoforge.treasure2.core.config.Config;
import mod.gottsch.neoforge.treasure2.core.network.InventorySyncPacket;
import mod.gottsch.neoforge.treasure2.core.network.MimicSpawnS2C;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class ModStartTest {

    private static long count(Registry<?> registry) {
        // Counts only ids in the treasure2 namespace, so vanilla entries never affect the totals.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("treasure2")).count();
    }

    @Test
    void startRegistersEveryPartOfTheModAndTheSixPotions() {
        // The world is created first, because creating it starts the mod and fills the registries
        // counted below.
        TestWorld world = new TestWorld();
        assertEquals(17, count(BuiltInRegistries.BLOCK));
        assertEquals(20, count(BuiltInRegistries.ITEM));
        assertEquals(1, count(BuiltInRegistries.STRUCTURE_TYPE));
        assertEquals(4, count(BuiltInRegistries.STRUCTURE_PIECE));
        assertEquals(1, count(BuiltInRegistries.PARTICLE_TYPE));
        assertTrue(PayloadRegistrar.CLIENT_BOUND.containsKey(InventorySyncPacket.TYPE.id()));
        assertTrue(PayloadRegistrar.CLIENT_BOUND.containsKey(MimicSpawnS2C.TYPE.id()));
        assertTrue(Config.SERVER_SPEC.isLoaded());
        assertTrue(world.run("t2 chest 0 64 0").startsWith("Spawned a chest"));

        Map<String, Holder<MobEffect>> potions = Map.of("extra_strong_healing", MobEffects.HEAL,
                "extra_strong_strength", MobEffects.DAMAGE_BOOST, "extra_strong_leaping", MobEffects.JUMP,
                "extra_strong_swiftness", MobEffects.MOVEMENT_SPEED, "extra_strong_regeneration", MobEffects.REGENERATION,
                "extra_strong_poison", MobEffects.POISON);
        // Exactly six mod potions, each named in the map with its expected effect.
        assertEquals(6, count(BuiltInRegistries.POTION));
        potions.forEach((name, effect) -> {
            Potion potion = BuiltInRegistries.POTION.get(ResourceLocation.fromNamespaceAndPath("treasure2", name));
            // Only the first effect of each potion is checked.
            MobEffectInstance instance = potion.getEffects().get(0);
            assertEquals(effect, instance.getEffect(), name);
            assertEquals(2, instance.getAmplifier(), name);
        });
    }
}

/*
 * Wires the mod into the loader: the constructor attaches each deferred register (blocks, items,
 * structure types and pieces, particle types) to the mod event bus, adds the payload registration
 * as a listener there, and registers the server config. Register entries exist only after the bus
 * fires its registration events, so nothing should read them while this constructor runs.
 */
package mod.gottsch.neoforge.treasure2;

import mod.gottsch.neoforge.treasure2.core.block.TreasureBlocks;
import mod.gottsch.neoforge.treasure2.core.config.Config;
import mod.gottsch.neoforge.treasure2.core.item.TreasureItems;
import mod.gottsch.neoforge.treasure2.core.network.TreasureNetworking;
import mod.gottsch.neoforge.treasure2.core.particle.TreasureParticles;
import mod.gottsch.neoforge.treasure2.core.potion.TreasurePotions;
import mod.gottsch.neoforge.treasure2.core.structure.TreasureStructures;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * The mod's entry point, constructed by the loader: attaches every deferred register and the payload
 * registration to the mod event bus, and registers the server config.
 */
@Mod("treasure2")
public class Treasure {

    /**
     * Called once by the loader with the mod's own event bus. Registers must be attached here,
     * before the registration events fire, or their entries are never created.
     */
    public Treasure(IEventBus modEventBus, ModContainer container) {
        TreasureBlocks.BLOCKS.register(modEventBus);
        TreasureItems.ITEMS.register(modEventBus);
        TreasurePotions.register(modEventBus);
        TreasureStructures.STRUCTURE_TYPES.register(modEventBus);
        TreasureStructures.STRUCTURE_PIECES.register(modEventBus);
        TreasureParticles.PARTICLE_TYPES.register(modEventBus);
        // Payload types are registered from an event on the mod bus rather than directly, so this
        // only subscribes TreasureNetworking.register to that event.
        modEventBus.addListener(TreasureNetworking::register);
        // A SERVER config loads with each world on the server, so Config.SERVER values should only
        // be read once a server is running.
        container.registerConfig(ModConfig.Type.SERVER, Config.SERVER_SPEC);
    }
}

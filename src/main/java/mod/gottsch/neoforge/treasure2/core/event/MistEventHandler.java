/*
 * Hooks player ticks on the game event bus and hands server players to MistExposure at a fixed
 * interval.
 */
package mod.gottsch.neoforge.treasure2.core.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Runs the mist hazards for each server player every {@link MistExposure#CHECK_INTERVAL} ticks.
 */
@EventBusSubscriber(modid = "treasure2")
public class MistEventHandler {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Client-side players are skipped. A player is checked only on tick counts that are exact
        // multiples of CHECK_INTERVAL.
        if (event.getEntity() instanceof ServerPlayer player && player.tickCount % MistExposure.CHECK_INTERVAL == 0) {
            MistExposure.check(player, player.getRandom());
        }
    }
}

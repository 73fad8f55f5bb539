/*
 * Subscribes to the treasure2 mod's event bus and, whenever commands are registered, adds both the
 * chest-spawning and wither-tree command trees to the dispatcher.
 */
package mod.gottsch.neoforge.treasure2.core.command;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registers Treasure 2 commands.
 */
@EventBusSubscriber(modid = "treasure2")
public class TreasureCommands {

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		SpawnChestCommand.register(event.getDispatcher());
		SpawnWitherTreeCommand.register(event.getDispatcher());
	}
}

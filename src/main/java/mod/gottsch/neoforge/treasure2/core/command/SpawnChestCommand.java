/*
 * Registers /t2 chest <pos>. For sources with permission level 2 or higher, it places a vanilla
 * chest at a loaded position and reports the coordinates.
 */
package mod.gottsch.neoforge.treasure2.core.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Command that spawns a chest in-world.
 */
public class SpawnChestCommand {
	private static final String T2 = "t2";
	private static final String CHEST = "chest";
	private static final String POS = "pos";

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// requires hides the whole t2 tree, including chest, from sources below permission level
		// 2.
		dispatcher.register(Commands.literal(T2)
				.requires(player -> player.hasPermission(2))
				.then(Commands.literal(CHEST)
						.then(Commands.argument(POS, BlockPosArgument.blockPos())
								.executes(SpawnChestCommand::spawnChest))));
	}

	private static int spawnChest(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		// getLoadedBlockPos throws a CommandSyntaxException for a position that is unloaded or
		// outside the world, so setBlock never runs there.
		BlockPos pos = BlockPosArgument.getLoadedBlockPos(ctx, POS);
		// Replaces whatever block was at the position; UPDATE_ALL notifies neighbours and sends
		// the change to clients.
		ctx.getSource().getLevel().setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
		ctx.getSource().sendSuccess(() -> Component.literal(String.format(
				"Spawned a chest at %d, %d, %d", pos.getX(), pos.getY(), pos.getZ())), true);
		// Returns 1 as the command's success count.
		return 1;
	}
}

/*
 * Registers operator-only /t2 subcommands that grow a single wither tree or place the registered
 * wither grove structure at a loaded block position. The tree branch accepts optional trailing
 * arguments in a fixed order: type, seed, then scale. Each depth has its own handler, which fills
 * in defaults and calls one shared spawn routine. That routine builds a blueprint from the seed,
 * archetype and scale, loads the chunks under its bounds, places it one block below the target and
 * reports the seed it used. The grove branch hands placement to the vanilla place-structure logic.
 */
package mod.gottsch.neoforge.treasure2.core.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Locale;

import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherTreeArchetype;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherTreeBlueprint;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherTreeBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.commands.PlaceCommand;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Commands that spawn a wither tree or a wither grove in-world.
 */
public class SpawnWitherTreeCommand {
	private static final String T2 = "t2";
	private static final String WITHER_TREE = "wither_tree";
	private static final String WITHER_GROVE = "wither_grove";
	/**
	 * These argument names are used both to declare the command tree and to read values back from
	 * the context, so the two uses must match.
	 */
	private static final String POS = "pos";
	private static final String TYPE = "type";
	private static final String SEED = "seed";
	private static final String SCALE = "scale";

	/**
	 * The key is resolved only when the grove command runs, so a missing structure fails that
	 * command and does not fail registration.
	 */
	private static final ResourceKey<Structure> GROVE = ResourceKey.create(
			Registries.STRUCTURE, ResourceLocation.fromNamespaceAndPath("treasure2", "wither_tree/wither_tree"));

	/**
	 * Suggestions are lower-case names, and type() upper-cases the typed word before lookup, so a
	 * suggestion always parses back. For example, archetype WITHER is offered as wither and maps
	 * back to WITHER.
	 */
	private static final SuggestionProvider<CommandSourceStack> SUGGEST_TYPE = (ctx, builder) ->
			SharedSuggestionProvider.suggest(Arrays.stream(WitherTreeArchetype.values())
					.map(WitherTreeArchetype::name)
					.map(s -> s.toLowerCase(Locale.ROOT)), builder);

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The permission check applies to the whole /t2 tree. The scale parser rejects values
		// outside 0.5 to 1.0 before any handler runs.
		dispatcher.register(Commands.literal(T2)
				.requires(source -> source.hasPermission(2))
				.then(Commands.literal(WITHER_TREE)
						.then(Commands.argument(POS, BlockPosArgument.blockPos())
								.executes(SpawnWitherTreeCommand::spawnWitherTree0)
								.then(Commands.argument(TYPE, StringArgumentType.word())
										.suggests(SUGGEST_TYPE)
										.executes(SpawnWitherTreeCommand::spawnWitherTree1)
										.then(Commands.argument(SEED, LongArgumentType.longArg())
												.executes(SpawnWitherTreeCommand::spawnWitherTree2)
												.then(Commands.argument(SCALE, FloatArgumentType.floatArg(0.5F, 1.0F))
														.executes(SpawnWitherTreeCommand::spawnWitherTree3))))))
				.then(Commands.literal(WITHER_GROVE)
						.then(Commands.argument(POS, BlockPosArgument.blockPos())
								.executes(SpawnWitherTreeCommand::spawnWitherGrove))));
	}

	private static WitherTreeArchetype type(CommandContext<CommandSourceStack> ctx) {
		// Using the root locale keeps the upper-casing independent of the server's default locale.
		return WitherTreeArchetype.byName(StringArgumentType.getString(ctx, TYPE).toUpperCase(Locale.ROOT));
	}

	private static int spawnWitherTree(CommandContext<CommandSourceStack> ctx, WitherTreeArchetype archetype, Long seed, float scale) throws CommandSyntaxException {
		ServerLevel level = ctx.getSource().getLevel();
		// getLoadedBlockPos fails the command with a syntax exception if the position is not
		// loaded.
		BlockPos target = BlockPosArgument.getLoadedBlockPos(ctx, POS);
		// A null seed means the player gave none, so a random one is drawn. It is echoed in the
		// success message so the same tree can be regrown with the seed argument.
		long treeSeed = seed != null ? seed : level.getRandom().nextLong();
		// The blueprint is anchored one block below the target, so a target at y=64 gives an
		// origin at y=63.
		BlockPos origin = target.below();
		WitherTreeBlueprint blueprint = WitherTreeBuilder.build(treeSeed, archetype, scale);
		// blockToSectionCoord floors the coordinate divided by 16. Bounds spanning x from -5 to 20
		// therefore cover chunk columns -1 through 1.
		BoundingBox bounds = blueprint.bounds(origin);

		// Load every chunk the tree touches before placing it.
		ChunkPos.rangeClosed(
				new ChunkPos(SectionPos.blockToSectionCoord(bounds.minX()), SectionPos.blockToSectionCoord(bounds.minZ())),
				new ChunkPos(SectionPos.blockToSectionCoord(bounds.maxX()), SectionPos.blockToSectionCoord(bounds.maxZ())))
				.forEach(chunkPos -> level.getChunk(chunkPos.x, chunkPos.z));

		// The clip box keeps the blueprint's horizontal extent but spans the full build height.
		blueprint.place(level, origin, new BoundingBox(
				bounds.minX(), level.getMinBuildHeight(), bounds.minZ(),
				bounds.maxX(), level.getMaxBuildHeight(), bounds.maxZ()));

		// Passing true broadcasts the message to other operators as well. The returned 1 counts as
		// one success.
		ctx.getSource().sendSuccess(() -> Component.literal(String.format(
				"Grew a %s wither tree at %d, %d, %d (seed %d)",
				archetype.name().toLowerCase(Locale.ROOT),
				target.getX(), target.getY(), target.getZ(),
				treeSeed)), true);
		return 1;
	}

	/**
	 * Handlers 0 to 3 match how many optional arguments were typed. Each supplies defaults for the
	 * rest: the WITHER archetype, a random seed and a scale of 1.0.
	 */
	private static int spawnWitherTree0(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		return spawnWitherTree(ctx, WitherTreeArchetype.WITHER, null, 1.0f);
	}

	private static int spawnWitherTree1(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		return spawnWitherTree(ctx, type(ctx), null, 1.0f);
	}

	private static int spawnWitherTree2(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		return spawnWitherTree(ctx, type(ctx), LongArgumentType.getLong(ctx, SEED), 1.0f);
	}

	private static int spawnWitherTree3(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		return spawnWitherTree(ctx, type(ctx), LongArgumentType.getLong(ctx, SEED), FloatArgumentType.getFloat(ctx, SCALE));
	}

	private static int spawnWitherGrove(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		// registryOrThrow and getHolderOrThrow throw if the structure registry or the grove key is
		// absent.
		Holder.Reference<Structure> grove = ctx.getSource()
				.registryAccess()
				.registryOrThrow(Registries.STRUCTURE)
				.getHolderOrThrow(GROVE);
		// The vanilla place command's routine performs the generation and feedback, and its return
		// value becomes the command result.
		return PlaceCommand.placeStructure(ctx.getSource(), grove, BlockPosArgument.getLoadedBlockPos(ctx, POS));
	}
}

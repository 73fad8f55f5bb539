/*
 * Starts a server with a flat overworld of the given biome and layers, keeps that overworld, and
 * builds a console source whose messages are added to a list. run clears that list, performs one
 * command and returns what the console printed; count, isTreasure and tick let tests inspect and
 * advance the same overworld.
 */
package mod.gottsch.neoforge.treasure2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A started server with a flat overworld, its console, and what the console last said.
 */
public class TestWorld {
    /** Grass at y 63, the console server's world. */
    public static final List<BlockState> GRASS = MinecraftServer.layers(Blocks.BEDROCK, 1, Blocks.STONE, 123, Blocks.DIRT, 3, Blocks.GRASS_BLOCK, 1);

    public final MinecraftServer server;
    public final ServerLevel level;
    /**
     * Only run clears this, so run's result holds what the console received while that command was
     * performed.
     */
    private final List<String> output = new ArrayList<>();
    private final CommandSourceStack console;

    public TestWorld(ResourceKey<Biome> biome, List<BlockState> layers) {
        server = new MinecraftServer(0L, biome, layers);
        level = server.overworld();
        console = server.createCommandSourceStack(message -> output.add(message.getString()));
    }

    public TestWorld() {
        this(Biomes.PLAINS, GRASS);
    }

    public String run(String command) {
        output.clear();
        server.getCommands().performPrefixedCommand(console, command);
        // Empty when the command printed nothing; each message becomes one line.
        return String.join("\n", output);
    }

    /** How many blocks within the box from one corner to the other match. */
    public int count(BlockPos from, BlockPos to, Predicate<BlockState> match) {
        int n = 0;
        // Both corners are inclusive, so (0,0,0) to (1,1,1) tests 8 positions; if from exceeds to
        // on any axis the count is 0.
        for (int x = from.getX(); x <= to.getX(); x++) {
            for (int y = from.getY(); y <= to.getY(); y++) {
                for (int z = from.getZ(); z <= to.getZ(); z++) {
                    n += match.test(level.getBlockState(new BlockPos(x, y, z))) ? 1 : 0;
                }
            }
        }
        return n;
    }

    public static boolean isTreasure(BlockState state) {
        // Matches any block registered under the treasure2 namespace, whatever its path.
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace().equals("treasure2");
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}

// Stand-in for Minecraft 1.21.1: the console server: loads the mod, makes a flat overworld, runs each line typed as a command.
package net.minecraft.server;

import java.io.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;

public class Main {

    /**
     * Runs only this console loop on a flat world; the real entry point starts a dedicated server
     * from its properties.
     */
    public static void main(String[] args) throws IOException {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 0L;
        // bedrock at y -64, stone, then dirt and grass up to y 63
        MinecraftServer server = new MinecraftServer(seed, Biomes.PLAINS,
                MinecraftServer.layers(Blocks.BEDROCK, 1, Blocks.STONE, 123, Blocks.DIRT, 3, Blocks.GRASS_BLOCK, 1));
        CommandSourceStack console = server.createCommandSourceStack(message -> System.out.println(message.getString()));
        System.out.println("Done: flat overworld, seed " + seed + "; type commands, end of input stops the server");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.getCommands().performPrefixedCommand(console, line.trim());
            }
        }
    }
}

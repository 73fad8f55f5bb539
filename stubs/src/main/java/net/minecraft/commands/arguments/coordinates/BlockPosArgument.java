// Stand-in for Minecraft 1.21.1: a block position argument of three coordinates, each a number or ~ / ~n.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class BlockPosArgument implements ArgumentType<Coordinates> {

    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
        // Checks only world bounds in this stub, unlike Minecraft, which also fails when the
        // position's chunk is not loaded.
        if (!context.getSource().getLevel().isInWorldBounds(pos)) {
            throw new CommandSyntaxException("That position is out of this world!");
        }
        return pos;
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int[] value = new int[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            // Only ~ and plain integers parse here, unlike Minecraft, which also accepts ^ local
            // coordinates.
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) {
                reader.skip();
            }
            String token = reader.readUnquotedString();
            try {
                value[i] = relative[i] && token.isEmpty() ? 0 : Integer.parseInt(token);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected integer, found '" + token + "'");
            }
        }
        return source -> {
            Vec3 at = source.getPosition();
            double[] origin = { at.x(), at.y(), at.z() };
            int[] pos = new int[3];
            for (int i = 0; i < 3; i++) {
                pos[i] = relative[i] ? (int) Math.floor(origin[i]) + value[i] : value[i];
            }
            return new BlockPos(pos[0], pos[1], pos[2]);
        };
    }
}

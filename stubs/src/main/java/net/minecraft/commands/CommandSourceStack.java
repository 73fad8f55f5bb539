// Stand-in for Minecraft 1.21.1: who runs a command, where, with what permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final CommandSource source;
    private final Vec3 position;
    private final int permissionLevel;
    private final ServerLevel level;

    public CommandSourceStack(CommandSource source, Vec3 position, int permissionLevel, ServerLevel level) {
        this.source = source;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.level = level;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored in this stub, unlike Minecraft, which also relays the message to
        // operators and the server log when it is true.
        source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}

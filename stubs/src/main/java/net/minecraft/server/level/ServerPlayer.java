// Stand-in for Minecraft 1.21.1: a player on the server, joined to a client of its own.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final Minecraft client;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level);
        setPos(x, y, z);
        this.client = new Minecraft(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    /** The client this player plays on; payloads sent to the player arrive there. */
    public Minecraft client() {
        return client;
    }

    public boolean setGameMode(GameType gameMode) {
        // Always true here; the real method gives false when the player already has that mode.
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }
}

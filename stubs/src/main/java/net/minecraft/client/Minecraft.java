// Stand-in for Minecraft 1.21.1: one player's client: its level, its player and its particles.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private final ServerPlayer serverPlayer;
    public final ClientLevel level;
    public final LocalPlayer player;
    public final ParticleEngine particleEngine;

    public Minecraft(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.serverLevel(), this);
        this.player = new LocalPlayer(level);
        this.particleEngine = new ParticleEngine(level);
    }

    /** One client tick: the player where the server has it, block animation round it, then the particles. */
    public void tick() {
        // The player is copied from the server player every tick in this stub, unlike Minecraft,
        // where the client learns positions from network packets.
        player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        BlockPos at = player.blockPosition();
        level.animateTick(at.getX(), at.getY(), at.getZ());
        particleEngine.tick();
    }
}

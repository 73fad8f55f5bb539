// Stand-in for Minecraft 1.21.1: a client's copy of the level: chunks arrive from the server when first
// needed, block changes follow, and blocks near the player are animated.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final Minecraft minecraft;
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();

    public ClientLevel(ServerLevel server, Minecraft minecraft) {
        super(server.registryAccess(), true);
        this.server = server;
        this.minecraft = minecraft;
    }

    @Override
    public ChunkAccess getChunk(int x, int z) {
        return chunks.computeIfAbsent(new ChunkPos(x, z), pos -> server.getChunk(x, z).copyInto(this));
    }

    public boolean hasChunk(int x, int z) {
        return chunks.containsKey(new ChunkPos(x, z));
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        minecraft.particleEngine.createParticle(particle, x, y, z, xd, yd, zd);
    }

    /** Asks random blocks within 16 of the player to animate themselves. */
    public void animateTick(int x, int y, int z) {
        // Each of the 667 steps animates one block within 16 here, unlike Minecraft, which also
        // runs a second pass within 32, so farther blocks never animate.
        for (int i = 0; i < 667; i++) {
            BlockPos pos = new BlockPos(x + random.nextInt(16) - random.nextInt(16), y + random.nextInt(16) - random.nextInt(16),
                    z + random.nextInt(16) - random.nextInt(16));
            BlockState state = getBlockState(pos);
            state.getBlock().animateTick(state, this, pos, random);
        }
    }
}

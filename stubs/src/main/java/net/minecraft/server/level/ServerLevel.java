// Stand-in for Minecraft 1.21.1: the server's overworld: chunks, players, scheduled block ticks.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;

public class ServerLevel extends Level implements WorldGenLevel {
    /** How many chunks round a player the player's client tracks. */
    public static final int VIEW_DISTANCE = 10;

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    private final long seed;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager = new StructureManager();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<ScheduledTick> blockTicks = new ArrayList<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ChunkGenerator generator, long seed) {
        super(server.registryAccess(), false);
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, generator);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public long getSeed() {
        return seed;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public ServerPlayer addPlayer(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, x, y, z);
        players.add(player);
        return player;
    }

    @Override
    public ChunkAccess getChunk(int x, int z) {
        return chunkSource.getChunk(x, z);
    }

    public boolean isTracking(ServerPlayer player, ChunkPos pos) {
        BlockPos at = player.blockPosition();
        return Math.abs((at.getX() >> 4) - pos.x) <= VIEW_DISTANCE && Math.abs((at.getZ() >> 4) - pos.z) <= VIEW_DISTANCE;
    }

    /** Sets the block; with {@link Block#UPDATE_CLIENTS} the change goes to every client that has the chunk. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!super.setBlock(pos, state, flags)) {
            return false;
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) {
            // Each client's level is changed at once here; the real server gathers block changes
            // and sends them as packets later in the tick.
            players.stream().filter(p -> p.client().level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4))
                    .forEach(p -> p.client().level.setBlock(pos, state, flags));
        }
        return true;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Every call adds a tick, duplicates included; the real level keeps one pending tick per
        // position and block.
        blockTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /** One game tick: due block ticks, then each player, then each player's client. */
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = blockTicks.stream().filter(t -> t.due() <= gameTime).toList();
        blockTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.getBlock().runScheduledTick(state, this, tick.pos(), random);
            }
        }
        List.copyOf(players).forEach(ServerPlayer::tick);
        List.copyOf(players).forEach(p -> p.client().tick());
    }
}

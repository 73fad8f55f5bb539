/*
 * A payload with only a block position. When it is received, handle queues work on the main thread
 * that spawns twenty poof particles inside the block space at that position.
 */
package mod.gottsch.neoforge.treasure2.core.network;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * server -> client: a mimic has spawned at a position.
 */
public record MimicSpawnS2C(BlockPos pos) implements CustomPacketPayload {

    /**
     * Identifies this payload on the wire; it must differ from the inventory sync id.
     */
    public static final Type<MimicSpawnS2C> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("treasure2", "mimic_spawn"));

    public static final StreamCodec<RegistryFriendlyByteBuf, MimicSpawnS2C> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, MimicSpawnS2C::pos,
            MimicSpawnS2C::new);

    @Override
    public Type<MimicSpawnS2C> type() {
        return TYPE;
    }

    /**
     * On the client: a puff of smoke where the mimic spawned.
     */
    public static void handle(MimicSpawnS2C msg, IPayloadContext ctx) {
        // Particles may only be added from the main thread, so the work is queued rather than run
        // on receipt.
        ctx.enqueueWork(() -> {
            // Uses the receiving player's level, so the smoke appears in whatever level that
            // client currently shows.
            Level level = ctx.player().level();
            RandomSource random = level.getRandom();
            // Twenty particles are spawned per message, each at a random point within the block's
            // cube.
            for (int i = 0; i < 20; i++) {
                // Each particle drifts within ±0.05 horizontally and from 0 to 0.1 upward.
                level.addParticle(ParticleTypes.POOF,
                        msg.pos().getX() + random.nextDouble(), msg.pos().getY() + random.nextDouble(), msg.pos().getZ() + random.nextDouble(),
                        (random.nextDouble() - 0.5) * 0.1, random.nextDouble() * 0.1, (random.nextDouble() - 0.5) * 0.1);
            }
        });
    }
}

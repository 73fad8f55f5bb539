// Stand-in for NeoForge 21.1: sends payloads to clients: encoded through their stream codec, decoded on arrival,
// and handed to the registered handler with the receiving player in its client-side level.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(player, payload);
        for (CustomPacketPayload more : payloads) {
            deliver(player, more);
        }
    }

    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunkPos, CustomPacketPayload payload,
            CustomPacketPayload... payloads) {
        level.players().stream().filter(p -> level.isTracking(p, chunkPos)).forEach(p -> sendToPlayer(p, payload, payloads));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, T payload) {
        PayloadRegistrar.ClientBound<T> registration = (PayloadRegistrar.ClientBound<T>) PayloadRegistrar.CLIENT_BOUND.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to the client");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(player.level().registryAccess());
        ((net.minecraft.network.codec.StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).encode(buf, payload);
        T received = ((net.minecraft.network.codec.StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).decode(buf);
        Minecraft client = player.client();
        // The handler runs at once within the send call, unlike NeoForge, which sends the payload
        // over the connection and handles it later on the receiving side.
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return client.player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread, unlike NeoForge, which queues it
                // for the receiving side's main thread.
                return CompletableFuture.runAsync(task, Runnable::run);
            }
        });
    }
}

/*
 * Registers the mod's payloads, both sent server to client, each with its stream codec and
 * handler, and sends inventory sync packets to every player tracking a block entity's chunk.
 * register is meant to be run from NeoForge's payload registration event.
 */
package mod.gottsch.neoforge.treasure2.core.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * modern (RegisterPayloadHandlersEvent) packet registration.
 */
public class TreasureNetworking {

    public static final ResourceLocation CHANNEL_ID = ResourceLocation.fromNamespaceAndPath("treasure2", "main_channel");

    public static void register(final RegisterPayloadHandlersEvent event) {
        // The registrar is scoped to the "treasure2" namespace, the same one CHANNEL_ID uses.
        final PayloadRegistrar payloadRegistrar = event.registrar("treasure2");
        
        // server -> client
        payloadRegistrar.playToClient(InventorySyncPacket.TYPE, InventorySyncPacket.STREAM_CODEC, InventorySyncPacket.Handler::handle);
        payloadRegistrar.playToClient(MimicSpawnS2C.TYPE, MimicSpawnS2C.STREAM_CODEC, (msg, ctx) -> MimicSpawnS2C.handle(msg, ctx));
    }
    
    /**
     * Call only on the server, with the block entity placed in a level, because getLevel() is cast
     * to ServerLevel and then dereferenced.
     */
    public static void syncInventoryToClients(BlockEntity blockEntity, InventorySyncPacket packet) {
        // send the packet to all players tracking the block entity's chunk
        PacketDistributor.sendToPlayersTrackingChunk(((ServerLevel)blockEntity.getLevel()), blockEntity.getLevel().getChunkAt(blockEntity.getBlockPos()).getPos(), packet);
    }
}

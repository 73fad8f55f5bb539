/*
 * A payload record carrying a block position and a list of item stacks. STREAM_CODEC writes the
 * position and then the list. On the receiving side, Handler.handle copies the stacks slot by slot
 * into the container block entity at that position.
 */
package mod.gottsch.neoforge.treasure2.core.network;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * server -> client: the inventory of the container block entity at a position.
 */
public record InventorySyncPacket(BlockPos pos, List<ItemStack> items) implements CustomPacketPayload {

    /**
     * Identifies this payload on the wire; two payloads with the same id would clash.
     */
    public static final Type<InventorySyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("treasure2", "inventory_sync"));

    /**
     * The optional list codec allows empty stacks, so empty slots keep their place in the list.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, InventorySyncPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, InventorySyncPacket::pos,
            ItemStack.OPTIONAL_LIST_STREAM_CODEC, InventorySyncPacket::items,
            InventorySyncPacket::new);

    @Override
    public Type<InventorySyncPacket> type() {
        return TYPE;
    }

    public static class Handler {
        /**
         * On the client: puts the items into the container at the position; a position without one is left alone.
         */
        public static void handle(InventorySyncPacket packet, IPayloadContext context) {
            // enqueueWork moves the copy to the main thread, away from the network thread the
            // packet arrives on.
            context.enqueueWork(() -> {
                // A position holding no block entity, or one that is not a Container, drops the
                // packet's items without a trace.
                if (context.player().level().getBlockEntity(packet.pos()) instanceof Container container) {
                    // Copies min(container size, list size) slots. With 27 slots and 30 stacks,
                    // stacks 27 to 29 are dropped; with 10 stacks, slots 10 to 26 keep their old
                    // contents.
                    for (int slot = 0; slot < Math.min(container.getContainerSize(), packet.items().size()); slot++) {
                        container.setItem(slot, packet.items().get(slot));
                    }
                }
            });
        }
    }
}

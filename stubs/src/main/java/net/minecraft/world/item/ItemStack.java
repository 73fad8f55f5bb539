// Stand-in for Minecraft 1.21.1: a count of an item.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Sends only count and item id, without the component patch Minecraft's codec adds.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.isEmpty() ? 0 : stack.count);
        if (!stack.isEmpty()) {
            buf.writeVarInt(BuiltInRegistries.ITEM.getId(stack.item));
        }
    }, buf -> {
        int count = buf.readVarInt();
        return count <= 0 ? EMPTY : new ItemStack(BuiltInRegistries.ITEM.byId(buf.readVarInt()), count);
    });
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = StreamCodec.of((buf, list) -> {
        buf.writeVarInt(list.size());
        list.forEach(stack -> OPTIONAL_STREAM_CODEC.encode(buf, stack));
    }, buf -> {
        int size = buf.readVarInt();
        List<ItemStack> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(OPTIONAL_STREAM_CODEC.decode(buf));
        }
        return list;
    });

    private final Item item;
    /**
     * Count is final here, with no setCount, grow or shrink as in Minecraft.
     */
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.isEmpty() ? b.isEmpty() : a.item == b.item && a.count == b.count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}

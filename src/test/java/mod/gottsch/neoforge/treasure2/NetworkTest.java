/*
 * Checks the two server-to-client packets using players that each have their own client level. A
 * chest inventory sync must reach only clients tracking the chest's chunk and must change nothing
 * where no container stands. A mimic-spawn packet must put particles within half a block of the
 * chest's centre.
 */
package mod.gottsch.neoforge.treasure2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mod.gottsch.neoforge.treasure2.core.network.InventorySyncPacket;
import mod.gottsch.neoforge.treasure2.core.network.MimicSpawnS2C;
import mod.gottsch.neoforge.treasure2.core.network.TreasureNetworking;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class NetworkTest {
    private final TestWorld world = new TestWorld();
    /**
     * Shared by both tests: the chest's block and the mimic's spawn point.
     */
    private final BlockPos chest = new BlockPos(5, 64, 5);

    @Test
    void inventorySyncReachesTheClientsTrackingTheChunk() {
        world.run("t2 chest 5 64 5");
        // Seven blocks south of the chest, in the same chunk, so this client tracks it; the far
        // player is about 1000 blocks away.
        ServerPlayer near = world.level.addPlayer(5.5, 64, 12.5);
        ServerPlayer far = world.level.addPlayer(1000.5, 64, 1000.5);
        ChestBlockEntity server = (ChestBlockEntity) world.level.getBlockEntity(chest);
        server.setItem(0, new ItemStack(Items.DIAMOND, 3));
        // 27 slots, a single chest's size, with only slot 0 filled from the server's copy.
        List<ItemStack> items = new ArrayList<>(Collections.nCopies(27, ItemStack.EMPTY));
        items.set(0, server.getItem(0));

        TreasureNetworking.syncInventoryToClients(server, new InventorySyncPacket(chest, items));
        Container client = (Container) near.client().level.getBlockEntity(chest);
        // The near client's copy of the chest now holds the three diamonds.
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 3), client.getItem(0)));
        // The far client never loaded chunk 0, 0, so the sync had no way to reach it.
        assertFalse(far.client().level.hasChunk(0, 0));

        // a position with no container on the client changes nothing
        TreasureNetworking.syncInventoryToClients(server, new InventorySyncPacket(new BlockPos(9, 64, 9), items));
        assertTrue(near.client().level.getBlockState(new BlockPos(9, 64, 9)).isAir());
        assertEquals(null, near.client().level.getBlockEntity(new BlockPos(9, 64, 9)));
    }

    @Test
    void mimicSpawnShowsParticlesWhereTheMimicSpawned() {
        ServerPlayer player = world.level.addPlayer(0.5, 64, 0.5);
        PacketDistributor.sendToPlayer(player, new MimicSpawnS2C(chest));
        var particles = player.client().particleEngine.particles();
        assertFalse(particles.isEmpty());
        particles.forEach(p -> {
            Vec3 at = p.getPos();
            // Every particle must lie within 0.5 of the block centre (5.5, 64.5, 5.5) on each
            // axis.
            assertTrue(Math.abs(at.x() - 5.5) <= 0.5 && Math.abs(at.y() - 64.5) <= 0.5 && Math.abs(at.z() - 5.5) <= 0.5, at.toString());
        });
    }
}

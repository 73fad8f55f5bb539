// Stand-in for Minecraft 1.21.1: the vanilla blocks the mod and the flat worlds use, with their tags.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().replaceable().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block SAND = register("sand", new Block(Properties.of()));
    public static final Block WATER = register("water", new Block(Properties.of().liquid().replaceable().noCollission()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new SnowyDirtBlock(Properties.of()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of()));
    public static final Block PODZOL = register("podzol", new SnowyDirtBlock(Properties.of()));
    public static final Block MYCELIUM = register("mycelium", new SnowyDirtBlock(Properties.of()));
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(Properties.of()));
    public static final Block MUD = register("mud", new Block(Properties.of()));
    public static final Block PACKED_MUD = register("packed_mud", new Block(Properties.of()));
    /**
     * Plain blocks here, where Minecraft uses DirtPathBlock and FarmBlock with their lower shapes
     * and reverting to dirt.
     */
    public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.of().noOcclusion()));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().noOcclusion()));
    public static final Block HANGING_ROOTS = register("hanging_roots", new Block(Properties.of().noCollission().replaceable()));
    public static final Block SUSPICIOUS_GRAVEL = register("suspicious_gravel", new BrushableBlock(Properties.of()));
    public static final Block CHAIN = register("chain", new Block(Properties.of().noOcclusion()));
    public static final Block COBWEB = register("cobweb", new Block(Properties.of().noCollission()));
    public static final Block SOUL_LANTERN = register("soul_lantern", new LanternBlock(Properties.of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of()));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(Properties.of()));
    public static final Block MOSSY_COBBLESTONE_STAIRS = register("mossy_cobblestone_stairs", new StairBlock(Properties.of()));
    public static final Block MOSSY_COBBLESTONE_SLAB = register("mossy_cobblestone_slab", new SlabBlock(Properties.of()));
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", new Block(Properties.of()));
    public static final Block TUFF = register("tuff", new Block(Properties.of()));
    public static final Block COBBLED_DEEPSLATE_STAIRS = register("cobbled_deepslate_stairs", new StairBlock(Properties.of()));
    public static final Block COBBLED_DEEPSLATE_SLAB = register("cobbled_deepslate_slab", new SlabBlock(Properties.of()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));

    static {
        // Binds the dirt tag in code from these seven blocks; in Minecraft tags load from data,
        // and dirt also holds moss and muddy mangrove roots.
        for (Block dirt : new Block[] { DIRT, GRASS_BLOCK, COARSE_DIRT, PODZOL, MYCELIUM, ROOTED_DIRT, MUD }) {
            BuiltInRegistries.BLOCK.bindTag(BlockTags.DIRT, dirt);
        }
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, name, block);
    }
}

/*
 * Holds the block register and a DeferredBlock for every block of the mod. Each supplier builds
 * its block only when registration runs after the register is attached to the mod bus, so get() on
 * these fields fails before then. Some entries reuse vanilla classes, and the strangle vine head
 * and stem reach each other through get().
 */
package mod.gottsch.neoforge.treasure2.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's blocks. Entries are created when the register is attached to the mod event bus.
 */
public class TreasureBlocks {
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("treasure2");

	// the wither tree's timber
	public static final DeferredBlock<Block> WITHERWOOD_LOG = BLOCKS.register("witherwood_log",
			() -> new WitherwoodRotatedPillarBlock(Properties.of()));
	/**
	 * A plain vanilla pillar, so unlike the other witherwood logs it has no MOSSY property.
	 */
	public static final DeferredBlock<Block> STRIPPED_WITHERWOOD_LOG = BLOCKS.register("stripped_witherwood_log",
			() -> new RotatedPillarBlock(Properties.of()));
	/**
	 * noOcclusion keeps neighbouring faces behind it rendered.
	 */
	public static final DeferredBlock<Block> WITHERWOOD_BROKEN_LOG = BLOCKS.register("witherwood_broken_log",
			() -> new WitherwoodBrokenLogBlock(Properties.of().noOcclusion()));
	public static final DeferredBlock<Block> WITHERWOOD_BRANCH = BLOCKS.register("witherwood_branch",
			() -> new WitherwoodBranchBlock(Properties.of().noOcclusion()));
	/**
	 * Uses the same class as the branch, but noCollission lets entities pass through twigs.
	 */
	public static final DeferredBlock<Block> WITHERWOOD_TWIG = BLOCKS.register("witherwood_twig",
			() -> new WitherwoodBranchBlock(Properties.of().noCollission()));
	/**
	 * Has no collision, so roots do not block movement at the foot of the trunk.
	 */
	public static final DeferredBlock<Block> WITHERWOOD_ROOT = BLOCKS.register("witherwood_root",
			() -> new WitherRootBlock(Properties.of().noCollission()));
	/**
	 * Same class as the plain log; noOcclusion leaves the faces behind it visible.
	 */
	public static final DeferredBlock<Block> HOLLOW_WITHERWOOD_LOG = BLOCKS.register("hollow_witherwood_log",
			() -> new WitherwoodRotatedPillarBlock(Properties.of().noOcclusion()));
	public static final DeferredBlock<Block> STRANGLED_WITHERWOOD_LOG = BLOCKS.register("strangled_witherwood_log",
			() -> new StrangledWitherwoodLogBlock(Properties.of()));

	// what grows on and round the tree
	public static final DeferredBlock<Block> SPANISH_MOSS = BLOCKS.register("spanish_moss",
			() -> new SpanishMossBlock(Properties.of().noCollission().replaceable()));
	/**
	 * Head and stem look each other up from this register, so both entries must stay here.
	 */
	public static final DeferredBlock<Block> STRANGLE_VINES = BLOCKS.register("strangle_vines",
			() -> new StrangleVinesBlock(Properties.of().noCollission()));
	public static final DeferredBlock<Block> STRANGLE_VINES_PLANT = BLOCKS.register("strangle_vines_plant",
			() -> new StrangleVinesPlantBlock(Properties.of().noCollission()));
	/**
	 * Typed as the concrete class so callers can use on() without a cast.
	 */
	public static final DeferredBlock<ClingingStrangleVinesBlock> CLINGING_STRANGLE_VINES = BLOCKS.register("clinging_strangle_vines",
			() -> new ClingingStrangleVinesBlock(Properties.of().noCollission().replaceable()));
	public static final DeferredBlock<Block> WITHERED_GRASS_BLOCK = BLOCKS.register("withered_grass_block",
			() -> new WitheredGrassBlock(Properties.of()));
	/**
	 * Reuses vanilla PinkPetalsBlock, so litter has a facing and an amount of 1 to 4 per block,
	 * like petals.
	 */
	public static final DeferredBlock<Block> WITHERED_LEAF_LITTER = BLOCKS.register("withered_leaf_litter",
			() -> new PinkPetalsBlock(Properties.of().noCollission()));
	/**
	 * A plain Block with no collision and no state.
	 */
	public static final DeferredBlock<Block> GRAVE_THORNS = BLOCKS.register("grave_thorns",
			() -> new Block(Properties.of().noCollission()));
	/**
	 * Has no collision; its only behaviour is the client-side particles.
	 */
	public static final DeferredBlock<Block> WISP = BLOCKS.register("wisp",
			() -> new WispBlock(Properties.of().noCollission()));
	/**
	 * Has no collision; facing and count come from its own state.
	 */
	public static final DeferredBlock<Block> BRACKET_FUNGUS = BLOCKS.register("bracket_fungus",
			() -> new BracketFungusBlock(Properties.of().noCollission()));
}

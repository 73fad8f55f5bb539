package mod.gottsch.neoforge.treasure2.core.block;

/**
 * Marks the mod's own blocks, so worldgen can tell them from natural terrain.
 */
public interface ITreasureBlock {
}

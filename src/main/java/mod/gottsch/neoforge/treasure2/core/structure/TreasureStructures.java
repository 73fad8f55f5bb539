/*
 * Registers the mod's one structure type and four structure piece types in the treasure2 namespace
 * through two deferred registers. The holders resolve only after the registers have run during
 * registry setup, so nothing may call get() on them earlier. ModStartTest counts exactly these
 * entries, one structure type and four piece types.
 */
package mod.gottsch.neoforge.treasure2.core.structure;

import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherBoulderPiece;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherFallenLogPiece;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherGroveAreaPiece;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherGroveStructure;
import mod.gottsch.neoforge.treasure2.core.structure.grove.WitherTreePiece;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's structure types and structure piece types. Each piece type loads its saved pieces
 * through the piece's tag constructor.
 */
public class TreasureStructures {
    /**
     * Holds the structure-type entry; WITHER_GROVE below is its only entry.
     */
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.STRUCTURE_TYPE, "treasure2");
    /**
     * Holds the piece-type entries; each name below is the id a saved piece is stored under, so
     * renaming one breaks loading of pieces saved before.
     */
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES = DeferredRegister.create(Registries.STRUCTURE_PIECE, "treasure2");

    /**
     * StructureType has a single codec() method, so the inner lambda is the type and hands back
     * the grove's codec for reading structure data.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<WitherGroveStructure>> WITHER_GROVE =
            STRUCTURE_TYPES.register("wither_grove", () -> () -> WitherGroveStructure.CODEC);

    /**
     * The cast to ContextlessType selects the constructor overload that takes only the saved tag,
     * which is what loading a piece calls.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> WITHER_TREE_PIECE =
            STRUCTURE_PIECES.register("wither_tree", () -> (StructurePieceType.ContextlessType) WitherTreePiece::new);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> WITHER_GROVE_AREA_PIECE =
            STRUCTURE_PIECES.register("wither_grove_area", () -> (StructurePieceType.ContextlessType) WitherGroveAreaPiece::new);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> WITHER_BOULDER_PIECE =
            STRUCTURE_PIECES.register("wither_boulder", () -> (StructurePieceType.ContextlessType) WitherBoulderPiece::new);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> WITHER_FALLEN_LOG_PIECE =
            STRUCTURE_PIECES.register("wither_fallen_log", () -> (StructurePieceType.ContextlessType) WitherFallenLogPiece::new);
}

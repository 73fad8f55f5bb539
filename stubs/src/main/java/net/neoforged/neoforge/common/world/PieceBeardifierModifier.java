// Stand-in for NeoForge 21.1: lets a structure piece say how the terrain is shaped round it.
package net.neoforged.neoforge.common.world;

import net.minecraft.world.level.levelgen.structure.*;

public interface PieceBeardifierModifier {
    BoundingBox getBeardifierBox();

    TerrainAdjustment getTerrainAdjustment();

    int getGroundLevelDelta();
}

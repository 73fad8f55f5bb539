// Stand-in for Minecraft 1.21.1: whether using an item did something.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}

// Stand-in for Minecraft 1.21.1: an NBT int array.
package net.minecraft.nbt;

/**
 * As a record, equality here compares array identity; the real tag compares the array contents.
 */
public record IntArrayTag(int[] getAsIntArray) implements Tag {
}

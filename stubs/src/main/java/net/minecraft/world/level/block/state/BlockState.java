// Stand-in for Minecraft 1.21.1: a block with values for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.common.ItemAbility;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isTagged(tag, block);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.getPossibleValues().get(property.getPossibleValues().indexOf(value));
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // Each call builds a new object, where Minecraft hands back the one shared state for those
        // values, so equal states here match only by equals, not by ==.
        return new BlockState(block, changed);
    }

    public boolean isAir() {
        return block.properties().isAir;
    }

    public boolean canBeReplaced() {
        return block.properties().replaceable;
    }

    public FluidState getFluidState() {
        return block.properties().liquid ? FluidState.WATER : FluidState.EMPTY;
    }

    public boolean blocksMotion() {
        return block.properties().hasCollision;
    }

    public boolean hasBlockEntity() {
        return block instanceof EntityBlock;
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        // The shape is only a full cube or nothing, while Minecraft asks the block for its real
        // shape.
        return blocksMotion() ? Shapes.block() : Shapes.empty();
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) {
        // This is judged from the collision and occlusion flags, while Minecraft tests that face
        // of the block's shape.
        return blocksMotion() && block.properties().canOcclude;
    }

    public BlockState getToolModifiedState(UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        return block.getToolModifiedState(this, context, itemAbility, simulate);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}

// Stand-in for Minecraft 1.21.1: something in a level with a position that ticks.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    protected final RandomSource random = RandomSource.create();
    protected Level level;
    public int tickCount;
    private double x;
    private double y;
    private double z;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isSpectator() {
        return false;
    }

    /**
     * Always true here, whereas Minecraft's answers false once the entity is removed.
     */
    public boolean isAlive() {
        return true;
    }

    public void tick() {
        tickCount++;
    }
}

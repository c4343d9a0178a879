/*
 * Immutable value of three block coordinates plus a dimension key. Every convenience constructor
 * funnels into the (int, int, int, ResourceKey) one, so a Location built from an entity, a
 * GlobalPos or a BlockPos compares equal to one built from the same numbers. Equality and hashing
 * use all four fields, which lets isOrigin and hash-based collections compare by value.
 */
package ovh.corail.tombstone.helper;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * A block position in a dimension. The origin of the overworld stands for "not found".
 */
public final class Location {
    public static final Location ORIGIN = new Location(0, 0, 0, Level.f_46428_);
    public final int x, y, z;
    public final ResourceKey<Level> dim;

    public Location(int x, int y, int z, ResourceKey<Level> dim) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dim = dim;
    }

    public Location(int x, int y, int z, Level level) {
        this(x, y, z, level.m_46472_());
    }

    public Location(BlockPos pos, ResourceKey<Level> dim) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), dim);
    }

    public Location(BlockPos pos, Level level) {
        this(pos, level.m_46472_());
    }

    public Location(Entity entity) {
        this(entity.m_20183_(), entity.m_9236_());
    }

    public Location(GlobalPos globalPos) {
        this(globalPos.m_122646_(), globalPos.m_122640_());
    }

    /**
     * A new BlockPos on each call; the four fields are the only state.
     */
    public BlockPos getPos() {
        return new BlockPos(x, y, z);
    }

    /**
     * Compares through equals, so (0, 0, 0) in any other dimension is not the origin.
     */
    public boolean isOrigin() {
        return equals(ORIGIN);
    }

    public GlobalPos asGlobalPos() {
        return GlobalPos.m_122643_(dim, getPos());
    }

    public String getDimString() {
        return dim.m_135782_().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location loc && loc.x == x && loc.y == y && loc.z == z && loc.dim.equals(dim);
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z, dim);
    }
}

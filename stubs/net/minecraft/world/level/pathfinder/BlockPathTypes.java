// Stand-in for net.minecraft.world.level.pathfinder.BlockPathTypes: only the members this mod calls.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    BLOCKED, OPEN, WALKABLE, WATER
}

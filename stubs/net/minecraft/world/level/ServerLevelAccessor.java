// Stand-in for net.minecraft.world.level.ServerLevelAccessor: only the members this mod calls.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}

// Stand-in for net.minecraft.world.entity.SpawnGroupData: only the members this mod calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}

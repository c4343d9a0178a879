// Stand-in for net.minecraft.world.entity.MobSpawnType: only the members this mod calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    CONVERSION, MOB_SUMMONED
}

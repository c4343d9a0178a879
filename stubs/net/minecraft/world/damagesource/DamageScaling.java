// Stand-in for net.minecraft.world.damagesource.DamageScaling: only the members this mod calls.
package net.minecraft.world.damagesource;

public enum DamageScaling {
    ALWAYS
}

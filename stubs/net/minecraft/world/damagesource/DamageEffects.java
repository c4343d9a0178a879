// Stand-in for net.minecraft.world.damagesource.DamageEffects: only the members this mod calls.
package net.minecraft.world.damagesource;

public enum DamageEffects {
    HURT
}

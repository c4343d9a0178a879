// Stand-in for net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public abstract class RangedCrossbowAttackGoal extends Goal {
}

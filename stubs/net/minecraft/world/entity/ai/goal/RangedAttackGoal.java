// Stand-in for net.minecraft.world.entity.ai.goal.RangedAttackGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public abstract class RangedAttackGoal extends Goal {
}

// Stand-in for net.minecraft.world.entity.ai.goal.RangedBowAttackGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public abstract class RangedBowAttackGoal extends Goal {
}

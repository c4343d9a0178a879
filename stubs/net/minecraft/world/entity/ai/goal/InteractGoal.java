// Stand-in for net.minecraft.world.entity.ai.goal.InteractGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class InteractGoal extends LookAtPlayerGoal {
    /**
     * The probability is ignored, unlike in the game.
     */
    public InteractGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        super(mob, lookAtType, lookDistance);
        m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }
}

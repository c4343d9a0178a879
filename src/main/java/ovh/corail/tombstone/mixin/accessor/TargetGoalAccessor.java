/*
 * Mixin accessor on TargetGoal that reads the mob owning the goal and lets callers overwrite the
 * target entity field the goal keeps.
 */
package ovh.corail.tombstone.mixin.accessor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TargetGoal.class)
public interface TargetGoalAccessor {
    @Accessor
    Mob getMob();

    @Accessor
    void setTargetMob(LivingEntity livingEntity);
}

/*
 * Narrows SpellUseGoal to casts with a target: both starting and continuing also need a non-null
 * caster.m_5448_ that passes m_6084_ and has an m_20280_ to the caster below 200, so losing that
 * target during the warmup ends the goal early.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public abstract class AbstractOffensiveSpellGoal extends SpellUseGoal {
    protected AbstractOffensiveSpellGoal(PathfinderMob caster) {
        super(caster);
    }

    @Override
    public boolean m_8036_() {
        return super.m_8036_() && Optional.ofNullable(caster.m_5448_()).filter(LivingEntity::m_6084_).map(t -> t.m_20280_(caster) < 200D).orElse(false);
    }

    @Override
    public boolean m_8045_() {
        return super.m_8045_() && Optional.ofNullable(caster.m_5448_()).filter(LivingEntity::m_6084_).map(t -> t.m_20280_(caster) < 200D).orElse(false);
    }
}

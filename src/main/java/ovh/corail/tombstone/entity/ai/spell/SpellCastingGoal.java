/*
 * Holds the caster still and turned toward its spell target while the capability reports
 * isCasting, which SpellUseGoal.m_8056_ starts through startCasting. It claims the MOVE and LOOK
 * flags and repeats m_26573_ on m_21573_ every tick, since a single call at the start would not
 * hold the caster for the whole cast.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

import ovh.corail.tombstone.api.capability.ISpellCaster;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.helper.EntityHelper;

public class SpellCastingGoal extends Goal {
    protected final PathfinderMob caster;

    public SpellCastingGoal(PathfinderMob caster) {
        this.caster = caster;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).map(ISpellCaster::isCasting).orElse(false);
    }

    @Override
    public void m_8056_() {
        this.caster.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        this.caster.m_21573_().m_26573_();
        // Scaling the m_20184_ vector by (0, 1, 0) clears its horizontal parts and keeps the
        // vertical one.
        this.caster.m_20256_(this.caster.m_20184_().m_82542_(0D, 1D, 0D));
        // A special target stored by the heal or buff goals takes priority; otherwise m_5448_ is
        // used, which may be null.
        final LivingEntity target = EntityHelper.getSpecialTargetForSpell(this.caster).orElse(this.caster.m_5448_());
        if (target != null) {
            this.caster.m_21563_().m_24960_(target, this.caster.m_8085_(), this.caster.m_8132_());
        }
    }
}

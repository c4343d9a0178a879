/*
 * Heals a wounded ally in small repeated steps during the warmup instead of in one cast at the
 * end. m_8036_ picks a random nearby ally whose m_21223_ is below 75% of its m_21233_ and stores
 * it as the special spell target. m_8045_ keeps the goal running until that ally reaches its full
 * m_21233_ or the counter runs out.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModSounds;

public class HealSpellGoal extends SpellUseGoal {
    protected final TargetingConditions healTargeting;

    public HealSpellGoal(PathfinderMob caster) {
        super(caster);
        // With an m_21233_ of 20, the start threshold is 15: 14.9 qualifies and 15 does not. Once
        // started, the goal continues until the value reaches 20.
        this.healTargeting = TargetingConditions.m_148353_().m_26883_(16D).m_26888_(e -> e.m_6084_() && e.m_21223_() < e.m_21233_() * 0.75F && caster.m_7307_(e));
    }

    @Override
    public boolean m_8036_() {
        if (super.m_8036_()) {
            List<LivingEntity> entitiesToHeal = this.caster.m_9236_().m_45971_(LivingEntity.class, this.healTargeting, this.caster, this.caster.m_20191_().m_82377_(16D, 4D, 16D));
            if (!entitiesToHeal.isEmpty()) {
                EntityHelper.setSpecialTargetForSpell(caster, entitiesToHeal.get(Helper.RANDOM.nextInt(entitiesToHeal.size())));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return super.m_8045_() && EntityHelper.getSpecialTargetForSpell(this.caster).map(e -> e.m_21223_() < e.m_21233_()).orElse(false);
    }

    /**
     * Replaces the base tick so that a cast happens whenever the decremented counter is a multiple
     * of 5. A counter starting at 50 heals at 45, 40 … 0, ten times in all.
     */
    @Override
    public void m_8037_() {
        this.attackWarmupDelay--;
        if (this.attackWarmupDelay % 5 == 0) {
            performSpellCasting();
        }
    }

    @Override
    public void m_8041_() {
        // The interval resets only while the counter is still above the adjusted warmup minus 5,
        // as set at start. Later stops keep the full 200.
        if (this.attackWarmupDelay > m_183277_(this.getCastWarmupTime()) - 5) {
            // If the counter started at 50, the threshold is 45, which is where the first heal
            // lands, so only stops made before any heal clear the wait.
            this.nextAttackTickCount = this.caster.f_19797_;
        }
    }

    @Override
    protected void performSpellCasting() {
        // The cast to ServerLevel requires the caster to be in a ServerLevel. Each step calls
        // m_5634_(1) and m_20095_ and sends one particle with zero offsets and speed.
        EntityHelper.getSpecialTargetForSpell(this.caster).ifPresent(entity -> {
            entity.m_5634_(1);
            entity.m_20095_();
            ((ServerLevel) this.caster.m_9236_()).m_8767_(ParticleTypes.f_123750_, entity.m_20208_(1D), entity.m_20187_() + 0.5D, entity.m_20262_(1D), 1, 0D, 0D, 0D, 0D);
        });
    }

    @Override
    protected int getCastWarmupTime() {
        return 50;
    }

    @Override
    protected int getCastingTime() {
        return 60;
    }

    @Override
    protected int getCastingInterval() {
        return 200;
    }

    @Override
    protected SoundEvent getSpellPrepareSound() {
        return ModSounds.MAGIC_USE01;
    }

    @Override
    protected int getSpellColor() {
        return 32768;
    }
}

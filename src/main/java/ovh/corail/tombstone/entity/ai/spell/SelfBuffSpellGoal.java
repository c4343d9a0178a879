/*
 * Gives the caster a new copy of a stored effect, and starts only while the caster lacks that
 * effect's m_19544_. The casting interval is the instance's own m_19557_ value, which
 * SpellUseGoal.m_8056_ adds to f_19797_. An instance whose m_19557_ is 600 therefore blocks the
 * next start until 600 counts after the previous one.
 */
package ovh.corail.tombstone.entity.ai.spell;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.PathfinderMob;

public class SelfBuffSpellGoal extends SpellUseGoal {
    protected final MobEffectInstance mobEffectInstance;

    public SelfBuffSpellGoal(PathfinderMob caster, MobEffectInstance mobEffectInstance) {
        super(caster);
        this.mobEffectInstance = mobEffectInstance;
    }

    @Override
    public boolean m_8036_() {
        return super.m_8036_() && !this.caster.m_21023_(this.mobEffectInstance.m_19544_());
    }

    @Override
    protected void performSpellCasting() {
        this.caster.m_7292_(new MobEffectInstance(this.mobEffectInstance));
    }

    @Override
    protected int getCastWarmupTime() {
        return 10;
    }

    @Override
    protected int getCastingTime() {
        return 20;
    }

    @Override
    protected int getCastingInterval() {
        return this.mobEffectInstance.m_19557_();
    }

    @Nullable
    @Override
    protected SoundEvent getSpellPrepareSound() {
        return SoundEvents.f_12054_;
    }

    @Override
    protected int getSpellColor() {
        return this.mobEffectInstance.m_19544_().m_19484_() & 16777215;
    }
}

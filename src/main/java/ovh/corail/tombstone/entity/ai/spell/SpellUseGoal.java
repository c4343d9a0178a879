/*
 * Base timing for all the spell goals. m_8056_ sets attackWarmupDelay from m_183277_ of
 * getCastWarmupTime, calls startCasting on the capability, and moves nextAttackTickCount to
 * f_19797_ plus getCastingInterval. m_8037_ counts the delay down and fires the spell and its
 * sound when the counter reaches exactly 0.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISpellCaster;
import ovh.corail.tombstone.capability.SpellCasterProvider;

public abstract class SpellUseGoal extends Goal {
    protected final PathfinderMob caster;
    protected int attackWarmupDelay;
    protected int nextAttackTickCount;

    protected SpellUseGoal(PathfinderMob caster) {
        this.caster = caster;
    }

    @Override
    public boolean m_8036_() {
        // Without the spell-caster capability the goal never starts; a cooldown or a cast already
        // in progress also blocks it.
        return this.caster.m_20096_() && !this.caster.isInFluidType() && this.caster.f_19797_ >= this.nextAttackTickCount && this.caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY)
          .map(cap -> !cap.hasSpellCooldown() && !cap.isCasting())
          .orElse(false);
    }

    @Override
    public boolean m_8045_() {
        return this.caster.m_20096_() && !this.caster.isInFluidType() && this.attackWarmupDelay > 0;
    }

    @Override
    public void m_8056_() {
        this.attackWarmupDelay = m_183277_(this.getCastWarmupTime());
        this.caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(cap ->
          cap.startCasting(this.caster, this.getCastingTime(), this.getSpellColor())
        );
        this.nextAttackTickCount = this.caster.f_19797_ + this.getCastingInterval();
    }

    @Override
    public void m_8037_() {
        this.attackWarmupDelay--;
        // The test is for equality, so m_8056_ must run before m_8037_: a counter left at 0 would
        // go negative and never fire.
        if (this.attackWarmupDelay == 0) {
            this.performSpellCasting();
            Optional.ofNullable(this.getSpellPrepareSound()).ifPresent(sound -> this.caster.m_5496_(sound, 1F, 1F));
        }
    }

    @Override
    public void m_8041_() {
        // A stop before the cast fired resets the wait to now. Example: started at 1000 with
        // interval 400 and stopped at 1010, the goal can start again at 1010 instead of 1400.
        if (this.attackWarmupDelay > 0) {
            this.nextAttackTickCount = this.caster.f_19797_;
        }
    }

    protected abstract void performSpellCasting();

    protected abstract int getCastWarmupTime();

    protected abstract int getCastingTime();

    protected abstract int getCastingInterval();

    @Nullable
    protected abstract SoundEvent getSpellPrepareSound();

    protected abstract int getSpellColor();
}

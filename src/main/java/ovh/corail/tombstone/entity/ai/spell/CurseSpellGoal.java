/*
 * Puts the stored effect on the caster's m_5448_ target, passing the caster to m_147207_ as the
 * source. It will not start twice in a row on the same target. m_8056_ records the target's
 * m_19879_ id in lastTargetId, and m_8036_ rejects any target with that id. The caster therefore
 * has to switch to another target before it can curse again.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

public class CurseSpellGoal extends AbstractOffensiveSpellGoal {
    private final MobEffectInstance mobEffectInstance;
    private int lastTargetId;

    public CurseSpellGoal(PathfinderMob caster, MobEffectInstance mobEffectInstance) {
        super(caster);
        this.mobEffectInstance = mobEffectInstance;
    }

    @Override
    public boolean m_8036_() {
        if (!super.m_8036_()) {
            return false;
        }
        final LivingEntity target = this.caster.m_5448_();
        // The superclass check has already required a non-null m_5448_, so the assert holds
        // whenever this line is reached.
        assert target != null;
        // The target's m_7301_ must also accept this effect instance, otherwise the goal does not
        // start.
        return target.m_19879_() != this.lastTargetId && target.m_7301_(this.mobEffectInstance);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        Optional.ofNullable(this.caster.m_5448_()).ifPresent(target -> this.lastTargetId = target.m_19879_());
    }

    @Override
    protected void performSpellCasting() {
        Optional.ofNullable(this.caster.m_5448_()).ifPresent(target -> target.m_147207_(new MobEffectInstance(this.mobEffectInstance), this.caster));
    }

    @Override
    protected int getCastWarmupTime() {
        return 20;
    }

    @Override
    protected int getCastingTime() {
        return 30;
    }

    @Override
    protected int getCastingInterval() {
        return 100;
    }

    @Nullable
    @Override
    protected SoundEvent getSpellPrepareSound() {
        return SoundEvents.f_12053_;
    }

    @Override
    protected int getSpellColor() {
        return this.mobEffectInstance.m_19544_().m_19484_() & 16777215;
    }
}

/*
 * Lets a caster give an effect it holds to a nearby ally that lacks it. m_8036_ scans for
 * candidates, picks one at random and stores it through EntityHelper.setSpecialTargetForSpell.
 * m_8045_ and performSpellCasting read that same ally back through getSpecialTargetForSpell, so
 * the choice made at the start is the state shared by the later calls. The goal keeps running only
 * while that ally still lacks the effect's m_19544_.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;

public class BuffOtherSpellGoal extends SpellUseGoal {
    protected final MobEffectInstance mobEffectInstance;
    protected final TargetingConditions buffTargeting;

    public BuffOtherSpellGoal(PathfinderMob caster, MobEffectInstance mobEffectInstance) {
        super(caster);
        this.mobEffectInstance = mobEffectInstance;
        // Candidates must pass m_6084_, be accepted by caster.m_7307_ and not already have the
        // effect's m_19544_; m_26883_ limits them to 16.
        this.buffTargeting = TargetingConditions.m_148353_().m_26883_(16D).m_26888_(e -> e.m_6084_() && caster.m_7307_(e) && !e.m_21023_(this.mobEffectInstance.m_19544_()));
    }

    @Override
    public boolean m_8036_() {
        if (super.m_8036_()) {
            List<LivingEntity> entitiesToBuff = caster.m_9236_().m_45971_(LivingEntity.class, this.buffTargeting, caster, caster.m_20191_().m_82377_(16D, 4D, 16D));
            if (!entitiesToBuff.isEmpty()) {
                // The list is non-empty here, so nextInt gets a positive bound, and each candidate
                // is equally likely.
                EntityHelper.setSpecialTargetForSpell(caster, entitiesToBuff.get(Helper.RANDOM.nextInt(entitiesToBuff.size())));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return super.m_8045_() && EntityHelper.getSpecialTargetForSpell(caster).map(e -> !e.m_21023_(this.mobEffectInstance.m_19544_())).orElse(false);
    }

    @Override
    protected void performSpellCasting() {
        // Each cast builds a new MobEffectInstance from the stored one, so the stored instance is
        // never handed to an entity.
        EntityHelper.getSpecialTargetForSpell(caster).ifPresent(entity -> entity.m_7292_(new MobEffectInstance(this.mobEffectInstance)));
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
        return 300;
    }

    @Nullable
    @Override
    protected SoundEvent getSpellPrepareSound() {
        return SoundEvents.f_12054_;
    }

    @Override
    protected int getSpellColor() {
        // Masking with 16777215 keeps only the low 24 bits, e.g. 0xFF3366CC becomes 0x3366CC.
        return this.mobEffectInstance.m_19544_().m_19484_() & 16777215;
    }
}

/*
 * A harmful effect that adds frozen ticks on every tick and, when the amplifier is above zero,
 * also deals freeze damage once every 20 level ticks.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import ovh.corail.tombstone.helper.TimeHelper;

public final class FrostbiteEffect extends MobEffect {
    public FrostbiteEffect() {
        super(MobEffectCategory.HARMFUL, -6231318);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // The effect is skipped unless m_142079_() holds and health is above zero.
        if (entity.m_142079_() && entity.m_21223_() > 0F) {
            int frozenTicks = entity.m_146888_();
            // With threshold T from m_146891_(), counts up to T + 1 still gain 5, so the total can
            // reach T + 6 and then stops growing.
            if (frozenTicks < entity.m_146891_() + 2) {
                entity.m_146917_(frozenTicks + 5);
                if (amplifier > 0 && entity.m_146890_() && TimeHelper.atInterval(entity.m_9236_(), 20)) {
                    // Damage is amplifier * 0.5, so amplifier 2 deals 1.0 per hit, and only while
                    // m_146890_() is true.
                    entity.m_6469_(entity.m_269291_().m_269109_(), amplifier * 0.5F);
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}

/*
 * A beneficial effect that slows falling on every tick check. Its static applyEffect is shared
 * with GhostlyShapeEffect.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class FeatherFallEffect extends MobEffect {
    public FeatherFallEffect() {
        super(MobEffectCategory.BENEFICIAL, -1182470);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        applyEffect(entity);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    public static void applyEffect(LivingEntity entity) {
        // Applies only when m_6144_() is false and vertical speed is below -0.079, so slow or
        // upward motion is left alone. For example, y = -0.5 becomes -0.35, and f_19789_ is reset
        // to 0 each time.
        if (!entity.m_6144_() && entity.m_20184_().f_82480_ < -0.079D) {
            entity.m_20256_(entity.m_20184_().m_82542_(1.0D, 0.7D, 1.0D));
            entity.f_19789_ = 0.0F;
        }
    }
}

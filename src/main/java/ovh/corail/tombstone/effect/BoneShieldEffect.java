/*
 * A neutral effect whose only action runs on the client side, once each 20 ticks of duration: it
 * asks the proxy to produce a bone shield for the entity.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import ovh.corail.tombstone.ModTombstone;

public final class BoneShieldEffect extends MobEffect {
    public BoneShieldEffect() {
        super(MobEffectCategory.NEUTRAL, -13223894);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // The server side does nothing, so the proxy call never happens there.
        if (entity.m_9236_().m_5776_()) {
            ModTombstone.PROXY.produceBoneShield(entity);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}

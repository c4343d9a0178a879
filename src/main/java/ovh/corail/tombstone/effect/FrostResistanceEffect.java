/*
 * Mob effect that resets the bearer's frozen ticks to zero on every tick while it lasts.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * The bearer never freezes.
 */
public final class FrostResistanceEffect extends MobEffect {
    public FrostResistanceEffect() {
        super(MobEffectCategory.BENEFICIAL, -7876870);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Writes only when there is frost to clear.
        if (entity.m_146888_() > 0) {
            entity.m_146917_(0);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Applied on every tick, so freezing cannot build up between two resets.
        return true;
    }
}

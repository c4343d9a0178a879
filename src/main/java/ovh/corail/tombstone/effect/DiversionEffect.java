/*
 * Mob effect that, once a second, clears the target of every mob near the bearer that is targeting
 * it.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * The mobs around stop targeting the bearer; MobMixin keeps them from targeting it again.
 */
public final class DiversionEffect extends MobEffect {
    public DiversionEffect() {
        super(MobEffectCategory.BENEFICIAL, -11141291);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // The search box is the bearer's box grown by 16 blocks horizontally and 8 vertically on
        // each side; only mobs whose current target is the bearer get a null target.
        entity.m_9236_().m_6443_(Mob.class, entity.m_20191_().m_82377_(16D, 8D, 16D), mob -> mob.m_5448_() == entity).forEach(mob -> mob.m_6710_(null));
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Fires when the remaining duration is a multiple of 20 ticks, about once a second at 20
        // ticks per second.
        return duration % 20 == 0;
    }
}

/*
 * A harmful effect that, when the remaining duration is a multiple of 100, picks one random enemy
 * mob near the affected entity and sets that entity as the mob's target. The search box is grown
 * 50 blocks on x and z and 10 on y, and only mobs whose m_21188_() and f_20888_ are both null are
 * considered.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;

public final class BaitEffect extends MobEffect {
    public BaitEffect() {
        super(MobEffectCategory.HARMFUL, -2246291);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // When no mob is chosen, ifPresent does nothing and the tick ends.
        Helper.getRandomInList(entity.m_9236_().m_6443_(Mob.class, entity.m_20191_().m_82377_(50D, 10D, 50D), e -> EntityHelper.isEnemy(e) && e.m_21188_() == null && e.f_20888_ == null)).ifPresent(randomEntity -> {
            randomEntity.f_21362_ = entity;
            // Players go through m_6598_ and other entities through m_6703_; f_21362_ is set to
            // the entity in both cases.
            if (entity instanceof Player) {
                randomEntity.m_6598_((Player) entity);
            } else {
                randomEntity.m_6703_(entity);
            }
        });
    }

    /**
     * Runs at durations 600, 500, 400 and so on, so at most one mob is baited per 100 ticks.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 100 == 0;
    }
}

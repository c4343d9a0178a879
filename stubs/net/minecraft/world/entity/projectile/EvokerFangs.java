// Stand-in for net.minecraft.world.entity.projectile.EvokerFangs: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    public int f_36916_;
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
    }

    public void m_36938_(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity m_19749_() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The game bites at -8, not 0, and removes the fangs by a separate life counter.
        if (--f_36916_ == 0 && !m_9236_().f_46443_) {
            m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(0.2D, 0D, 0.2D), e -> true).forEach(this::m_36944_);
        }
        if (f_36916_ < -20) {
            m_146870_();
        }
    }

    public void m_36944_(LivingEntity entity) {
        if (entity.m_6084_() && !entity.m_20147_() && entity != owner) {
            entity.m_6469_(m_269291_().m_269425_(), 6F);
        }
    }
}

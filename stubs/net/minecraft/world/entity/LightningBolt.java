// Stand-in for net.minecraft.world.entity.LightningBolt: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only ignites; real bolts call thunderHit, which also damages and converts mobs.
        if (f_19797_ == 1 && !visualOnly && !m_9236_().f_46443_) {
            m_9236_().m_6249_(this, m_20191_().m_82377_(3D, 3D, 3D), Entity::m_6084_).forEach(entity -> entity.m_20254_(8));
        }
        if (f_19797_ >= 3) {
            m_146870_();
        }
    }
}

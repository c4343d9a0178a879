// Stand-in for net.minecraft.world.entity.NeutralMob: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    UUID m_6120_();

    void m_6925_(UUID target);

    void m_7870_(int time);
}

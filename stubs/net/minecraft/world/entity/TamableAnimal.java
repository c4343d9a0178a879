// Stand-in for net.minecraft.world.entity.TamableAnimal: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void m_21828_(Player player) {
        ownerUUID = player.m_20148_();
    }

    public UUID m_21805_() {
        return ownerUUID;
    }
}

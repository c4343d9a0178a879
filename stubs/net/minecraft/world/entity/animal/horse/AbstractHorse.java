// Stand-in for net.minecraft.world.entity.animal.horse.AbstractHorse: only the members this mod calls.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends PathfinderMob {
    private UUID ownerUUID;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    /**
     * Only records the owner; the game also marks the horse tamed.
     */
    public boolean m_30637_(Player player) {
        ownerUUID = player.m_20148_();
        return true;
    }

    public UUID m_21805_() {
        return ownerUUID;
    }
}

package ovh.corail.tombstone.capability;

import net.minecraft.world.entity.LivingEntity;

import ovh.corail.tombstone.api.capability.IProtectedEntity;
import ovh.corail.tombstone.network.CMessageProtection;
import ovh.corail.tombstone.network.PacketHandler;

/**
 * The protection given by a prayer; a change on the server is sent to the trackers.
 */
public class ProtectedEntityImpl implements IProtectedEntity {
    boolean active = false;

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void apply(LivingEntity entity, boolean active) {
        this.active = active;
        if (!entity.m_9236_().m_5776_()) {
            PacketHandler.sendToAllTrackingPlayers(new CMessageProtection(entity.m_19879_(), active), entity);
        }
    }
}

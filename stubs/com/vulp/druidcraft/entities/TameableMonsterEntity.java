// Stand-in for DruidCraft's tameable monster: it keeps the UUID of the player who tamed it and saves it as OwnerUUID.
package com.vulp.druidcraft.entities;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TameableMonsterEntity extends PathfinderMob {
    private UUID ownerId;

    public TameableMonsterEntity(EntityType<? extends TameableMonsterEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerId != null) {
            tag.m_128362_("OwnerUUID", ownerId);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ownerId = tag.m_128403_("OwnerUUID") ? tag.m_128342_("OwnerUUID") : null;
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public void setTamedBy(Player player) {
        ownerId = player.m_20148_();
    }
}

// Stand-in for DruidCraft's tameable monster: it keeps the UUID of the player who tamed it.
package com.vulp.druidcraft.entities;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TameableMonsterEntity extends PathfinderMob {
    private UUID ownerId;

    public TameableMonsterEntity(EntityType<? extends TameableMonsterEntity> type, Level level) {
        super(type, level);
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public void setTamedBy(Player player) {
        ownerId = player.m_20148_();
    }
}

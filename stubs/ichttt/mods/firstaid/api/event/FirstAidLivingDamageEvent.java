// Stand-in for ichttt.mods.firstaid.api.event.FirstAidLivingDamageEvent: only the members this mod calls.
package ichttt.mods.firstaid.api.event;

import ichttt.mods.firstaid.api.damagesystem.AbstractPlayerDamageModel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class FirstAidLivingDamageEvent extends Event {
    private final LivingEntity entity;
    private final AbstractPlayerDamageModel beforeDamage, afterDamage;
    private final DamageSource source;

    public FirstAidLivingDamageEvent(LivingEntity entity, AbstractPlayerDamageModel beforeDamage, AbstractPlayerDamageModel afterDamage, DamageSource source) {
        this.entity = entity;
        this.beforeDamage = beforeDamage;
        this.afterDamage = afterDamage;
        this.source = source;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public AbstractPlayerDamageModel getBeforeDamage() {
        return beforeDamage;
    }

    public AbstractPlayerDamageModel getAfterDamage() {
        return afterDamage;
    }

    public DamageSource getSource() {
        return source;
    }
}

package ovh.corail.tombstone.api.capability;

import net.minecraft.world.entity.LivingEntity;

/**
 * An entity protected by a prayer of protection.
 */
public interface IProtectedEntity {
    boolean isActive();

    void apply(LivingEntity entity, boolean active);
}

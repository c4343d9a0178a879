package ovh.corail.tombstone.capability;

import net.minecraft.world.entity.PathfinderMob;

import java.util.Optional;
import java.util.UUID;

/**
 * An animal befriended by a player: it follows and defends its owner.
 */
public interface IFriendlyAnimal {
    Optional<UUID> getOwnerId();

    void setOwnerId(UUID ownerId);

    void setAI(PathfinderMob animal);
}

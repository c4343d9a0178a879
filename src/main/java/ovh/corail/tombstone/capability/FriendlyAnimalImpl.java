/*
 * Keeps the UUID of the player who befriended an animal and turns it into behaviour. setAI adds
 * goals that follow the owner and attack what hurts him or what he hurts, and each goal resolves
 * the owner through getOwner when it runs. On the server, setAI then sends the owner to the
 * players tracking the animal. FriendlyAnimalProvider saves and loads the state through
 * serializeNBT and deserializeNBT.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.entity.ai.FollowOwnerGoal;
import ovh.corail.tombstone.entity.ai.OwnerHurtByTargetGoal;
import ovh.corail.tombstone.entity.ai.OwnerHurtTargetGoal;
import ovh.corail.tombstone.network.CMessageServant;
import ovh.corail.tombstone.network.PacketHandler;

import java.util.Optional;
import java.util.UUID;

/**
 * The owner of a friendly animal, saved under the key below.
 */
public class FriendlyAnimalImpl implements IFriendlyAnimal {
    private static final String FRIENDLY_OWNER_ID = "friendly_owner_id";
    @Nullable
    private UUID ownerId = null;

    @Override
    public Optional<UUID> getOwnerId() {
        return Optional.ofNullable(ownerId);
    }

    @Override
    public void setOwnerId(UUID ownerId) {
        this.ownerId = ownerId;
    }

    private Optional<Player> getOwner(Mob animal) {
        // Resolves the owner in the animal's own level on every call; the result is empty when no
        // id is set, and also when the player is not in that level, since map turns a null lookup
        // into an empty Optional.
        return getOwnerId().map(id -> animal.m_9236_().m_46003_(id));
    }

    /**
     * Adds the goals to follow and defend the owner once, and syncs the owner to the trackers.
     */
    @Override
    public void setAI(PathfinderMob animal) {
        // Checking for an existing FollowOwnerGoal stops repeated setAI calls from adding the
        // three goals again.
        if (animal.f_21345_.m_148105_().stream().noneMatch(p -> p.m_26015_() instanceof FollowOwnerGoal)) {
            // A movement goal at priority 2; the anonymous subclasses override getOwner so that
            // all three goals take the owner from this capability.
            animal.f_21345_.m_25352_(2, new FollowOwnerGoal(animal, 1d, 10F, 2.5F, false) {
                @Override
                protected Optional<Player> getOwner() {
                    return FriendlyAnimalImpl.this.getOwner(this.mob);
                }
            });
            animal.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(animal) {
                @Override
                protected Optional<Player> getOwner() {
                    return FriendlyAnimalImpl.this.getOwner(this.f_26135_);
                }
            });
            animal.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(animal) {
                @Override
                protected Optional<Player> getOwner() {
                    return FriendlyAnimalImpl.this.getOwner(this.f_26135_);
                }
            });
        }
        // Only the server sends the message, and only when an owner is set.
        if (!animal.m_9236_().m_5776_()) {
            getOwnerId().ifPresent(id -> PacketHandler.sendToAllTrackingPlayers(new CMessageServant(animal.m_19879_(), id, false), animal));
        }
    }

    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        // With no owner an empty compound is written, which loads back as no owner.
        if (ownerId != null) {
            nbt.m_128362_(FRIENDLY_OWNER_ID, ownerId);
        }
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        // A missing key leaves the current owner untouched instead of clearing it.
        if (nbt.m_128403_(FRIENDLY_OWNER_ID)) {
            ownerId = nbt.m_128342_(FRIENDLY_OWNER_ID);
        }
    }
}

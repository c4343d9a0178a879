/*
 * Capability for a mob bound to a player: it holds an optional owner id (null clears it) and an
 * int caster type, installs the servant's behaviour with setAI, and saves its state through an NBT
 * compound.
 */
package ovh.corail.tombstone.api.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import java.util.Optional;
import java.util.UUID;

/**
 * An undead serving a player, possibly as a spell caster.
 */
public interface IServantEntity {
    Optional<UUID> getOwnerId();

    void setOwnerId(@Nullable UUID ownerId);

    boolean isSpellCaster();

    int getCasterType();

    void setSpellCaster(int casterType);

    void setAI(PathfinderMob servant);

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag nbt);
}

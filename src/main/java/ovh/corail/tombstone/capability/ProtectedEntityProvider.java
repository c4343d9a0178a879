/*
 * Provider that CapabilityHandler attaches to every living entity: it exposes one
 * ProtectedEntityImpl under PROTECTED_ENTITY_CAPABILITY and stores its single flag under the key
 * active.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.IProtectedEntity;

/**
 * Attaches and saves the protection of a living entity.
 */
public final class ProtectedEntityProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation RL = new ResourceLocation("tombstone", "cap_protected_entity");
    public static final Capability<IProtectedEntity> PROTECTED_ENTITY_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    /**
     * The only NBT key; an absent key reads back as false, so an entity saved without it loads
     * unprotected.
     */
    private static final String ACTIVE = "active";
    /**
     * Kept as the concrete type so that deserializeNBT can reach its package-private active field.
     */
    private final ProtectedEntityImpl capability = new ProtectedEntityImpl();
    private final LazyOptional<IProtectedEntity> holderCap = LazyOptional.of(() -> capability);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Any capability other than the protection one yields an empty optional, whatever the
        // side.
        return PROTECTED_ENTITY_CAPABILITY.orEmpty(cap, holderCap);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_(ACTIVE, capability.isActive());
        return nbt;
    }

    /**
     * Writes the field directly; going through apply would also send a packet to the trackers.
     */
    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loading happens before the entity is tracked, so nothing is sent here.
        capability.active = nbt.m_128471_(ACTIVE);
    }
}

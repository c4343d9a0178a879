/*
 * Holds one TBCapability per attached object and hands it out through TB_CAPABILITY; saving and
 * loading go straight to that instance, so the stored NBT layout is the capability's own. The
 * LazyOptional wraps that same instance, so every lookup sees the state that deserializeNBT last
 * loaded.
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

import ovh.corail.tombstone.api.capability.ITBCapability;

/**
 * Attaches and saves the knowledge, alignment and perks of a player.
 */
public final class TBCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation RL = new ResourceLocation("tombstone", "cap_tombstone");
    /**
     * Resolved from its type through the capability token; orEmpty compares against it, so a query
     * for any other capability gets an empty optional.
     */
    public static final Capability<ITBCapability> TB_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    private final TBCapability capability = new TBCapability();
    /**
     * Built once per provider and never invalidated here, so every holder of the optional keeps
     * reaching the same capability object.
     */
    private final LazyOptional<ITBCapability> holderCap = LazyOptional.of(() -> capability);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side is ignored: the capability is the same from every direction, or from none.
        return TB_CAPABILITY.orEmpty(cap, holderCap);
    }

    @Override
    public CompoundTag serializeNBT() {
        // The provider adds no wrapping tag, so whatever the capability writes is what gets stored
        // under RL.
        return capability.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        capability.deserializeNBT(nbt);
    }
}

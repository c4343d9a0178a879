/*
 * Capability provider that CapabilityHandler attaches to foxes: it owns one FriendlyAnimalImpl,
 * exposes it only when asked for FRIENDLY_ANIMAL_CAPABILITY, and delegates saving and loading to
 * it.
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

/**
 * Attaches and saves the owner of a friendly animal.
 */
public final class FriendlyAnimalProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation RL = new ResourceLocation("tombstone", "cap_friendly_animal");
    /**
     * The capability instance is looked up from the token's generic type, IFriendlyAnimal.
     */
    public static final Capability<IFriendlyAnimal> FRIENDLY_ANIMAL_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    private final FriendlyAnimalImpl capability = new FriendlyAnimalImpl();
    /**
     * The same implementation object backs both the lazy optional and the NBT methods, so the
     * exposed state and the saved state never diverge.
     */
    private final LazyOptional<IFriendlyAnimal> holderCap = LazyOptional.of(() -> capability);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns holderCap for this capability and an empty optional for any other; the
        // side is ignored.
        return FRIENDLY_ANIMAL_CAPABILITY.orEmpty(cap, holderCap);
    }

    @Override
    public CompoundTag serializeNBT() {
        return capability.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        capability.deserializeNBT(nbt);
    }
}

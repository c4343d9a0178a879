/*
 * Exposes the servant capability for one holder and forwards NBT saving and loading to that
 * capability's own serializeNBT and deserializeNBT. getCapability hands out the shared
 * LazyOptional only for SERVANT_ENTITY_CAPABILITY. The supplier is not called by the constructor;
 * LazyOptional resolves it on first use.
 */
package ovh.corail.tombstone.capability;

import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.IServantEntity;

public final class ServantEntityProvider implements ICapabilitySerializable<CompoundTag> {
	public static final ResourceLocation RL = new ResourceLocation("tombstone", "cap_servant_entity");
	public static final Capability<IServantEntity> SERVANT_ENTITY_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
	private final LazyOptional<IServantEntity> holderCap;

	public ServantEntityProvider(NonNullSupplier<IServantEntity> nonNullSupplier) {
		this.holderCap = LazyOptional.of(nonNullSupplier);
	}

	@NotNull
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		// Returns the holder only when cap is the servant capability, otherwise an empty
		// LazyOptional; side is ignored.
		return SERVANT_ENTITY_CAPABILITY.orEmpty(cap, this.holderCap);
	}

	@Override
	public CompoundTag serializeNBT() {
		// Falls back to an empty tag both when the capability is absent and when its serializeNBT
		// returns null, so callers never receive null.
		return this.holderCap.map(cap -> Optional.ofNullable(cap.serializeNBT()).orElse(new CompoundTag())).orElse(new CompoundTag());
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		// Does nothing when the capability is not present.
		this.holderCap.ifPresent(cap -> cap.deserializeNBT(nbt));
	}
}

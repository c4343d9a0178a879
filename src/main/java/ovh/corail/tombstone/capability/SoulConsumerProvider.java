/*
 * Wraps one fixed ISoulConsumer instance as a capability provider. It is exposed only for the
 * CAP_SOUL_CONSUMER capability. The provider implements no serialization, so nothing about the
 * consumer is saved with its holder.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISoulConsumer;

public final class SoulConsumerProvider implements ICapabilityProvider {
	public static final ResourceLocation RL = new ResourceLocation("tombstone", "cap_soul_consumer");
	public static final Capability<ISoulConsumer> CAP_SOUL_CONSUMER = CapabilityManager.get(new CapabilityToken<>() {});
	private final LazyOptional<ISoulConsumer> holderCap;

	public SoulConsumerProvider(ISoulConsumer soulConsumer) {
		// The same instance passed in is returned on every resolution.
		this.holderCap = LazyOptional.of(() -> soulConsumer);
	}

	@NotNull
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
		// Any other capability, and any side, gets an empty LazyOptional.
		return CAP_SOUL_CONSUMER.orEmpty(capability, this.holderCap);
	}
}

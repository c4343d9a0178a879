/*
 * Provides the spell caster capability for one holder, resolving the supplier lazily through
 * LazyOptional. It implements ICapabilityProvider only, so the casting state in SpellCasterImpl is
 * not written to NBT and starts fresh whenever the provider is created.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISpellCaster;

public final class SpellCasterProvider implements ICapabilityProvider {
	public static final ResourceLocation RL = new ResourceLocation("tombstone", "cap_spellcaster");
	public static final Capability<ISpellCaster> SPELLCASTER_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
	private final LazyOptional<ISpellCaster> holderCap;

	public SpellCasterProvider(NonNullSupplier<ISpellCaster> nonNullSupplier) {
		this.holderCap = LazyOptional.of(nonNullSupplier);
	}

	@NotNull
	@Override
	public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
		// Returns the holder only for SPELLCASTER_CAPABILITY and an empty LazyOptional for
		// anything else; side is ignored.
		return SPELLCASTER_CAPABILITY.orEmpty(cap, this.holderCap);
	}
}

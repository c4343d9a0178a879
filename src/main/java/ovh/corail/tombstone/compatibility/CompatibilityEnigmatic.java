/*
 * Tells whether a stack is the Enigmatic Legacy cursed ring, looking that item up in the registry
 * on first use and caching it.
 */
package ovh.corail.tombstone.compatibility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.RegistryHelper;

public final class CompatibilityEnigmatic {

    public static final CompatibilityEnigmatic instance = new CompatibilityEnigmatic();

    private Item cursedRing;

    private CompatibilityEnigmatic() {}

    Item getCursedRing() {
        // A null lookup is not cached, so the registry is queried again on the next call.
        if (cursedRing == null) {
            cursedRing = RegistryHelper.getItem(new ResourceLocation(SupportMods.ENIGMATIC_LEGACY.m_7912_(), "cursed_ring"));
        }
        return cursedRing;
    }

    public boolean isDenied(ItemStack stack) {
        // The loaded check comes first, so the registry is never queried when the mod is absent.
        return SupportMods.ENIGMATIC_LEGACY.isLoaded() && stack.m_150930_(getCursedRing());
    }
}

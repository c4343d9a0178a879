/*
 * Creates the perk registry on the mod event bus when registries are being built.
 */
package ovh.corail.tombstone.perk;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegistryBuilder;

import ovh.corail.tombstone.api.capability.Perk;

/**
 * Creates the registry of the perks, filled by ModPerks.
 */
@Mod.EventBusSubscriber(modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class PerkRegistry {
    /**
     * Shared key, so code that reads the registry and the registry itself agree on
     * "tombstone:perks".
     */
    public static final ResourceKey<Registry<Perk>> PERK_RESOURCE_KEY = ResourceKey.m_135788_(new ResourceLocation("tombstone", "perks"));

    @SubscribeEvent
    public static void onNewRegistry(NewRegistryEvent event) {
        // The registry's name is taken from the same key instead of a second literal, which keeps
        // the two from drifting apart.
        event.create(new RegistryBuilder<Perk>().setName(PERK_RESOURCE_KEY.m_135782_()));
    }
}

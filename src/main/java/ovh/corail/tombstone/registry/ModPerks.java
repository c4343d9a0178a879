/*
 * Creates the mod's seven perks, registers each through PerkRegistry.PERK_RESOURCE_KEY under
 * "tombstone:<name>", and keeps each in a static field.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.perk.PerkAlchemist;
import ovh.corail.tombstone.perk.PerkConcentration;
import ovh.corail.tombstone.perk.PerkNecromancer;
import ovh.corail.tombstone.perk.PerkRegistry;
import ovh.corail.tombstone.perk.PerkRuneInscriber;
import ovh.corail.tombstone.perk.PerkScribe;
import ovh.corail.tombstone.perk.PerkShadowWalker;
import ovh.corail.tombstone.perk.PerkTreasureSeeker;

public final class ModPerks {
    /**
     * All are null until onRegister runs. After that, each holds the instance given to the
     * registry.
     */
    public static Perk concentration, necromancer, scribe, shadow_walker, treasure_seeker, rune_inscriber, alchemist;

    public static void onRegister(RegisterEvent event) {
        concentration = register(event, "concentration", new PerkConcentration());
        necromancer = register(event, "necromancer", new PerkNecromancer());
        scribe = register(event, "scribe", new PerkScribe());
        shadow_walker = register(event, "shadow_walker", new PerkShadowWalker());
        treasure_seeker = register(event, "treasure_seeker", new PerkTreasureSeeker());
        rune_inscriber = register(event, "rune_inscriber", new PerkRuneInscriber());
        alchemist = register(event, "alchemist", new PerkAlchemist());
    }

    /**
     * Unlike the vanilla and Forge keys used elsewhere, this registers into the perk registry
     * named by PERK_RESOURCE_KEY, so that registry has to exist when this event fires for it. The
     * supplier returns the same perk the caller assigns to its field.
     */
    private static Perk register(RegisterEvent event, String name, Perk perk) {
        event.register(PerkRegistry.PERK_RESOURCE_KEY, new ResourceLocation("tombstone", name), () -> perk);
        return perk;
    }
}

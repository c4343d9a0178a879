/*
 * Creates each of the mod's mob effects, registers it under "tombstone:<name>" and keeps the
 * instance in a public static field. The fields are set only while onRegister runs, so code that
 * reads them, such as ModPotions, must run after it.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.effect.AquaticLifeEffect;
import ovh.corail.tombstone.effect.BaitEffect;
import ovh.corail.tombstone.effect.BoneShieldEffect;
import ovh.corail.tombstone.effect.DiversionEffect;
import ovh.corail.tombstone.effect.EarthlyGardenEffect;
import ovh.corail.tombstone.effect.FeatherFallEffect;
import ovh.corail.tombstone.effect.FrostResistanceEffect;
import ovh.corail.tombstone.effect.FrostbiteEffect;
import ovh.corail.tombstone.effect.GhostlyShapeEffect;
import ovh.corail.tombstone.effect.LightningResistanceEffect;
import ovh.corail.tombstone.effect.MercyEffect;
import ovh.corail.tombstone.effect.PrayerEffect;
import ovh.corail.tombstone.effect.ReachEffect;
import ovh.corail.tombstone.effect.RestorationEffect;
import ovh.corail.tombstone.effect.UnstableIntangibilityEffect;

public final class ModEffects {
    /**
     * All are null until onRegister runs. After that, each holds the exact instance handed to the
     * registry, so it can be compared by identity with the registered effect.
     */
    public static MobEffect aquatic_life, bait, bone_shield, diversion, earthly_garden, feather_fall, frost_resistance, frostbite, ghostly_shape, lightning_resistance, mercy, prayer, reach, restoration, unstable_intangibility;

    /**
     * Each effect is built here rather than in its supplier. That way its field is set as soon as
     * this method returns, before any supplier is called.
     */
    public static void onRegister(RegisterEvent event) {
        aquatic_life = register(event, "aquatic_life", new AquaticLifeEffect());
        bait = register(event, "bait", new BaitEffect());
        bone_shield = register(event, "bone_shield", new BoneShieldEffect());
        diversion = register(event, "diversion", new DiversionEffect());
        earthly_garden = register(event, "earthly_garden", new EarthlyGardenEffect());
        feather_fall = register(event, "feather_fall", new FeatherFallEffect());
        frost_resistance = register(event, "frost_resistance", new FrostResistanceEffect());
        frostbite = register(event, "frostbite", new FrostbiteEffect());
        ghostly_shape = register(event, "ghostly_shape", new GhostlyShapeEffect());
        lightning_resistance = register(event, "lightning_resistance", new LightningResistanceEffect());
        mercy = register(event, "mercy", new MercyEffect());
        prayer = register(event, "prayer", new PrayerEffect());
        reach = register(event, "reach", new ReachEffect());
        restoration = register(event, "restoration", new RestorationEffect());
        unstable_intangibility = register(event, "unstable_intangibility", new UnstableIntangibilityEffect());
    }

    /**
     * Returns the effect it was given so a caller can register and assign in one line. The
     * supplier hands back that same object instead of building a new one.
     */
    private static MobEffect register(RegisterEvent event, String name, MobEffect effect) {
        event.register(ForgeRegistries.Keys.MOB_EFFECTS, new ResourceLocation("tombstone", name), () -> effect);
        return effect;
    }
}

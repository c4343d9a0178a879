/*
 * Registers four potions under "tombstone:<name>", each carrying one mod effect for a fixed number
 * of ticks.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * One potion for each drinkable effect of the mod; runs after ModEffects.
 */
public final class ModPotions {
    public static void onRegister(RegisterEvent event) {
        // 3600 ticks is three minutes at 20 ticks per second; restoration gets a single tick.
        register(event, "aquatic_life", ModEffects.aquatic_life, 3600);
        register(event, "feather_fall", ModEffects.feather_fall, 3600);
        register(event, "reach", ModEffects.reach, 3600);
        register(event, "restoration", ModEffects.restoration, 1);
    }

    /**
     * The effect is read from the ModEffects field when this method is called and is captured by
     * the supplier, which is why that order matters.
     */
    private static void register(RegisterEvent event, String name, MobEffect effect, int duration) {
        event.register(ForgeRegistries.Keys.POTIONS, new ResourceLocation("tombstone", name), () -> new Potion(new MobEffectInstance(effect, duration)));
    }
}

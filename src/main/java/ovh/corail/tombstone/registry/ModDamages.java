/*
 * Defines the tombstone:beyond_the_grave damage type, registers it during a RegisterEvent, and
 * builds damage sources of that type attributed to a given entity.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageEffects;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Helper;

public final class ModDamages {
    private static final ResourceLocation BTG_RL = new ResourceLocation("tombstone", "beyond_the_grave");

    /**
     * Reassigned only in onRegisterDamageTypes; before that event runs it holds whatever
     * Helper.unsafeNullCast returned.
     */
    public static DamageType BEYOND_THE_GRAVE = Helper.unsafeNullCast();

    static void onRegisterDamageTypes(RegisterEvent event) {
        BEYOND_THE_GRAVE = new DamageType("beyond_the_grave", DamageScaling.ALWAYS, 0.0F, DamageEffects.HURT);
        event.register(Registries.f_268580_, BTG_RL, () -> BEYOND_THE_GRAVE);
    }

    public static ResourceKey<DamageType> getBTGKey() {
        return ResourceKey.m_135785_(Registries.f_268580_, BTG_RL);
    }

    public static DamageSource sourceBeyondTheGrave(Entity attacker) {
        // Resolves the type through the attacker's call chain using getBTGKey instead of the
        // static field, and passes the attacker as the source's entity.
        return new DamageSource(attacker.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(getBTGKey()), attacker);
    }

}

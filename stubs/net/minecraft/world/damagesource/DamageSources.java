// Stand-in for net.minecraft.world.damagesource.DamageSources: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Registers a missing type on first use, with zero exhaustion; the game loads damage types
     * from data and never adds one here.
     */
    private DamageSource source(String id, Entity direct, Entity causing) {
        Registry<DamageType> registry = Registry.of(Registries.f_268580_);
        ResourceLocation location = new ResourceLocation(id);
        if (registry.m_7745_(location) == null) {
            registry.register(location, new DamageType(id, DamageScaling.ALWAYS, 0F, DamageEffects.HURT));
        }
        return new DamageSource(registry.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, location)), direct, causing);
    }

    public DamageSource m_269425_() {
        return source("magic", null, null);
    }

    public DamageSource m_269109_() {
        return source("freeze", null, null);
    }

    public DamageSource m_269104_(Entity direct, Entity causing) {
        return source("indirect_magic", direct, causing);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return source("mob_attack", attacker, attacker);
    }
}

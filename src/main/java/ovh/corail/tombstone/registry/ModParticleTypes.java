/*
 * Holds the mod's three particle types as constants and registers each under "tombstone:<name>".
 */
package ovh.corail.tombstone.registry;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Particle types without options; their client providers are added in ClientModEvents.
 */
public final class ModParticleTypes {
    /**
     * Created when the class loads rather than during the event, so spawning code and the registry
     * share one object per type.
     */
    public static final SimpleParticleType GHOST = new SimpleParticleType(false);
    public static final SimpleParticleType SMOKE_COLUMN = new SimpleParticleType(false);
    public static final SimpleParticleType SMOKE_CLOUD = new SimpleParticleType(false);

    private ModParticleTypes() {
    }

    /**
     * Each key path is the lower-cased field name; for example, SMOKE_COLUMN is registered as
     * "tombstone:smoke_column".
     */
    static void onRegister(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.PARTICLE_TYPES, new ResourceLocation("tombstone", "ghost"), () -> GHOST);
        event.register(ForgeRegistries.Keys.PARTICLE_TYPES, new ResourceLocation("tombstone", "smoke_column"), () -> SMOKE_COLUMN);
        event.register(ForgeRegistries.Keys.PARTICLE_TYPES, new ResourceLocation("tombstone", "smoke_cloud"), () -> SMOKE_CLOUD);
    }
}

/*
 * Builds three entity types during a RegisterEvent, storing each in a public static field and
 * registering it under the tombstone namespace with a supplier that returns that field.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.entity.Cloud;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.entity.SpectralBite;
import ovh.corail.tombstone.helper.Helper;

public final class ModEntities {
    /**
     * Reassigned in onRegister; code reading these fields earlier sees the value from
     * Helper.unsafeNullCast.
     */
    public static EntityType<GraveGuardian> grave_guardian = Helper.unsafeNullCast();
    public static EntityType<Cloud> cloud = Helper.unsafeNullCast();
    public static EntityType<SpectralBite> spectral_bite = Helper.unsafeNullCast();

    /**
     * Each type is assigned to its field before event.register, because the registered supplier
     * reads the field rather than capturing the built value.
     */
    static void onRegister(final RegisterEvent event) {
        grave_guardian = EntityType.Builder.<GraveGuardian>m_20704_(GraveGuardian::new, MobCategory.CREATURE)
                .m_20699_(0.6F, 1.95F)
                .m_20719_()
                .m_20702_(10)
                .setCustomClientFactory(GraveGuardian::new)
                .m_20712_("tombstone:grave_guardian");
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("tombstone", "grave_guardian"), () -> grave_guardian);
        // cloud passes Integer.MAX_VALUE to m_20717_, while spectral_bite passes 2 and
        // grave_guardian makes no m_20717_ call.
        cloud = EntityType.Builder.<Cloud>m_20704_(Cloud::new, MobCategory.MISC)
                .m_20699_(0.2F, 0.2F)
                .m_20719_()
                .m_20702_(10)
                .m_20717_(Integer.MAX_VALUE)
                .setCustomClientFactory(Cloud::new)
                .m_20712_("tombstone:cloud");
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("tombstone", "cloud"), () -> cloud);
        // spectral_bite is the only one of the three built without m_20719_.
        spectral_bite = EntityType.Builder.<SpectralBite>m_20704_(SpectralBite::new, MobCategory.MISC)
                .m_20699_(0.5F, 0.8F)
                .m_20702_(6)
                .m_20717_(2)
                .setCustomClientFactory(SpectralBite::new)
                .m_20712_("tombstone:spectral_bite");
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("tombstone", "spectral_bite"), () -> spectral_bite);
    }
}

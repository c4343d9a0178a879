package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;

/**
 * The custom stats of the mod, created when the class is initialized.
 */
public final class ModStats {
    public static final ResourceLocation PRAY = register("pray");
    public static final ResourceLocation RECOVER_GRAVE = register("recover_grave");

    private static ResourceLocation register(String name) {
        ResourceLocation id = new ResourceLocation("tombstone", name);
        Stats.f_12988_.m_12902_(id);
        return id;
    }
}

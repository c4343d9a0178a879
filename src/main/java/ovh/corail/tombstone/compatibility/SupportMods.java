/*
 * Lists optional mods by their mod id. isLoaded asks Forge's mod list on each call, and the same
 * id serves as the serialized name through StringRepresentable.
 */
package ovh.corail.tombstone.compatibility;

import net.minecraft.util.StringRepresentable;
import net.minecraftforge.fml.ModList;

/**
 * The other mods this mod adapts to, each named by its mod id.
 */
public enum SupportMods implements StringRepresentable {
    CORPSE("corpse"),
    COSMETIC_ARMOR("cosmeticarmorreworked"),
    CURIOS("curios"),
    DRAGON_SURVIVAL("dragonsurvival"),
    DRUIDCRAFT("druidcraft"),
    ENIGMATIC_LEGACY("enigmaticlegacy"),
    FIRST_AID("firstaid"),
    GRAVESTONE("gravestone"),
    OCULUS("oculus"),
    POWERSUITS("powersuits"),
    TAN("toughasnails"),
    TCONSTRUCT("tconstruct"),
    TWILIGHTFOREST("twilightforest"),
    WEATHER2("weather2"),
    WINGS("wings");

    private final String modId;

    SupportMods(String modId) {
        this.modId = modId;
    }

    public boolean isLoaded() {
        // Not cached: each call queries the mod list again.
        return ModList.get().isLoaded(modId);
    }

    @Override
    public String m_7912_() {
        // The serialized name is the mod id rather than the constant name, so TAN gives
        // "toughasnails".
        return modId;
    }
}

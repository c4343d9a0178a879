package ovh.corail.tombstone.registry;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import ovh.corail.tombstone.item.ItemVoodooPoppet.PoppetProtections;

/**
 * Tag keys of the mod; their contents come from the data files "data/tombstone/tags/...".
 */
public final class ModTags {
    private ModTags() {
    }

    public static final class Items {
        public static final TagKey<Item> decorative_graves = tag("decorative_graves");
        /**
         * One tag per poppet protection, "tombstone:voodoo_poppet/<protection>": combining any item
         * of that tag onto a voodoo poppet adds the protection.
         */
        public static final Map<PoppetProtections, TagKey<Item>> VOODOO_POPPET_INGREDIENT_BY_TYPE;

        static {
            final Map<PoppetProtections, TagKey<Item>> ingredients = new EnumMap<>(PoppetProtections.class);
            for (PoppetProtections protection : PoppetProtections.values()) {
                ingredients.put(protection, tag("voodoo_poppet/" + protection.name().toLowerCase(Locale.US)));
            }
            VOODOO_POPPET_INGREDIENT_BY_TYPE = Collections.unmodifiableMap(ingredients);
        }

        private Items() {
        }

        private static TagKey<Item> tag(String name) {
            return TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("tombstone", name));
        }
    }
}

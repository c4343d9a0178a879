// Stand-in for top.theillusivec4.curios.api.type.util.ICuriosHelper: only the members this mod calls.
package top.theillusivec4.curios.api.type.util;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ICuriosHelper {
    public Set<String> getCurioTags(Item item) {
        Set<String> tags = new HashSet<>();
        ForgeRegistries.ITEMS.tags.forEach((tag, items) -> {
            if (tag.f_203868_().m_135827_().equals("curios") && items.contains(item)) {
                tags.add(tag.f_203868_().m_135815_());
            }
        });
        return tags;
    }
}

// Stand-in for top.theillusivec4.curios.api.type.util.ICuriosHelper: only the members this mod calls.
package top.theillusivec4.curios.api.type.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.world.item.Item;

public class ICuriosHelper {
    public final Map<String, Set<Item>> slotTags = new HashMap<>();

    public Set<String> getCurioTags(Item item) {
        Set<String> tags = new HashSet<>();
        slotTags.forEach((id, items) -> {
            if (items.contains(item)) {
                tags.add(id);
            }
        });
        return tags;
    }
}

package ovh.corail.tombstone.combine;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip image listing what the stack can be combined into.
 */
public record TooltipCombineCraft(ItemStack stack, List<CombineCraft> combinations) implements TooltipComponent {
    public List<CombineCraft> getEnabledCombinations() {
        return combinations.stream().filter(CombineCraft::isEnabled).toList();
    }
}

package ovh.corail.tombstone.combine;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * Tooltip image listing the upgrades of the stack, those already applied being shaded.
 */
public record TooltipCombineUpgrade(CombineUpgrade[] combinations) implements TooltipComponent {
}

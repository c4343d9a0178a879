// Stand-in for net.minecraft.world.inventory.tooltip.TooltipComponent: only the members this mod calls.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}

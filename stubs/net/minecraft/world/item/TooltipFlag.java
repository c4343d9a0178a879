// Stand-in for net.minecraft.world.item.TooltipFlag: only the members this mod calls.
package net.minecraft.world.item;

public class TooltipFlag {
}

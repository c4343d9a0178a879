// Stand-in for net.minecraft.world.item.PotionItem: only the members this mod calls.
package net.minecraft.world.item;

public class PotionItem {
}

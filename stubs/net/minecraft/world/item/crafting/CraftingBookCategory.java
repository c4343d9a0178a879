// Stand-in for net.minecraft.world.item.crafting.CraftingBookCategory: only the members this mod calls.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}

// Stand-in for net.minecraft.world.inventory.AnvilMenu: only the members this mod calls.
package net.minecraft.world.inventory;

public class AnvilMenu {
    public static int m_39025_(int cost) {
        return cost * 2 + 1;
    }
}

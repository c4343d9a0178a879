// Stand-in for net.minecraft.world.SimpleContainer: only the members this mod calls.
package net.minecraft.world;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /**
     * Unlike the game, this does not cap the stack count or mark the container changed.
     */
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}

// Stand-in for top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler: only the members this mod calls.
package top.theillusivec4.curios.api.type.inventory;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class IDynamicStackHandler {
    /**
     * The size is fixed here, unlike Curios's dynamic handler, which can grow and shrink.
     */
    final ItemStack[] stacks;

    IDynamicStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return !stack.m_41619_();
    }
}

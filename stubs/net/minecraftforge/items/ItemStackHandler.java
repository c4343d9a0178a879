// Stand-in for net.minecraftforge.items.ItemStackHandler: only the members this mod calls.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(NonNullList<ItemStack> stacks) {
        this.stacks = stacks;
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks.get(slot);
        if (amount <= 0 || stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        // Unlike Forge, amount isn't capped at max stack size and onContentsChanged isn't called.
        ItemStack extracted = stack.m_41777_();
        extracted.m_41764_(Math.min(amount, stack.m_41613_()));
        if (!simulate) {
            stack.m_41774_(extracted.m_41613_());
        }
        return extracted;
    }
}

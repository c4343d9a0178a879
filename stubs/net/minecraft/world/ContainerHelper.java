// Stand-in for net.minecraft.world.ContainerHelper: only the members this mod calls.
package net.minecraft.world;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static ItemStack m_18966_(List<ItemStack> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    public static ItemStack m_18969_(List<ItemStack> stacks, int slot, int amount) {
        if (slot < 0 || slot >= stacks.size() || stacks.get(slot).m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = stacks.get(slot);
        ItemStack removed = stack.m_41777_();
        removed.m_41764_(Math.min(amount, stack.m_41613_()));
        stack.m_41774_(removed.m_41613_());
        return removed;
    }
}

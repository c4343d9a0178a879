// Stand-in for net.minecraft.world.entity.player.StackedContents: only the members this mod calls.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class StackedContents {
    public final Map<Item, Integer> contents = new HashMap<>();

    /**
     * Counts damaged, enchanted or named stacks too, which the game skips.
     */
    public void m_36466_(ItemStack stack) {
        if (!stack.m_41619_()) {
            contents.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
        }
    }
}

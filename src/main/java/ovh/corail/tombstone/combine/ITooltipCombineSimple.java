package ovh.corail.tombstone.combine;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * A tooltip image showing one combination: two stacks and a title.
 */
public interface ITooltipCombineSimple {
    Component getTitle();

    int getTitleColor();

    int getBorderColor();

    ItemStack getFirstStack();

    ItemStack getSecondStack();
}

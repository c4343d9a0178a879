// Stand-in for snownee.jade.impl.ui.ItemStackElement: only the members this mod calls.
package snownee.jade.impl.ui;

import net.minecraft.world.item.ItemStack;
import snownee.jade.api.ui.IElement;

public class ItemStackElement extends IElement {
    public final ItemStack stack;

    private ItemStackElement(ItemStack stack) {
        this.stack = stack;
    }

    public static ItemStackElement of(ItemStack stack) {
        return new ItemStackElement(stack);
    }
}

package ovh.corail.tombstone.combine;

import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;

/**
 * Shows a dye cycling through the dye tag and the item as that dye would colour it. The item is
 * shown fresh, so the image does not depend on the stack it was first built for.
 */
public class TooltipDyeable implements TooltipComponent, ITooltipCombineSimple {
    private final CyclableIngredient dye = new CyclableIngredient(Tags.Items.DYES);
    private final ItemStack stack;
    private final BiFunction<ItemStack, DyeItem, ItemStack> dyeFunction;

    public TooltipDyeable(ItemStack stack, BiFunction<ItemStack, DyeItem, ItemStack> dyeFunction) {
        this.stack = stack;
        this.dyeFunction = dyeFunction;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("tombstone.tooltip.dyeable");
    }

    @Override
    public int getTitleColor() {
        return getFirstStack().m_41720_() instanceof DyeItem dyeItem ? 0xFF000000 | dyeItem.m_41089_().m_41070_() : 0xFFFFFFFF;
    }

    @Override
    public int getBorderColor() {
        return 0xFF5050AF;
    }

    @Override
    public ItemStack getFirstStack() {
        return dye.get();
    }

    @Override
    public ItemStack getSecondStack() {
        final ItemStack plain = new ItemStack(stack.m_41720_());
        return getFirstStack().m_41720_() instanceof DyeItem dyeItem ? dyeFunction.apply(plain, dyeItem) : plain;
    }
}

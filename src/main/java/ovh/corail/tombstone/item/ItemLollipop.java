package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTStackHelper;

/**
 * A sweet in a random colour, the currency of the grave guardian's trades.
 */
public class ItemLollipop extends ItemGeneric {
    public ItemLollipop() {
        super("lollipop", new Item.Properties());
        withDefaultInfo();
    }

    /**
     * Tint 1 is the candy, in the stored colour (white when none); other tints stay untinted.
     */
    public int getColor(ItemStack stack, int tint) {
        return tint == 1 ? 0xFF000000 | NBTStackHelper.getInteger(stack, "color", 0xFFFFFF) : 0xFFFFFFFF;
    }

    public void resetColor(ItemStack stack) {
        NBTStackHelper.setInteger(stack, "color", Helper.RANDOM.nextInt(0x1000000));
    }

    public ItemStack getRandomItemStack() {
        final ItemStack stack = new ItemStack(this);
        resetColor(stack);
        return stack;
    }
}

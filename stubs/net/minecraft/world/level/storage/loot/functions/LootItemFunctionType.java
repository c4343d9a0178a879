// Stand-in for the game's LootItemFunctionType: a registered loot function changing each looted stack.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

import java.util.function.BiFunction;

/**
 * Runs a stored function; Minecraft's type only holds a serializer.
 */
public class LootItemFunctionType implements BiFunction<ItemStack, LootContext, ItemStack> {
    private final BiFunction<ItemStack, LootContext, ItemStack> function;

    public LootItemFunctionType(BiFunction<ItemStack, LootContext, ItemStack> function) {
        this.function = function;
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        return this.function.apply(stack, context);
    }
}

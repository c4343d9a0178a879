package ovh.corail.tombstone.combine;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * A combination as shown by recipe viewers: the combined ingredient put on the other one gives
 * the result.
 */
public record CombineRecipe(Ingredient combineOn, Ingredient combined, Supplier<ItemStack> result) {
}

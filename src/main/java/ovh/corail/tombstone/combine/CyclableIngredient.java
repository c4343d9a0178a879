/*
 * Wraps either a single item stack or an item tag behind one interface. get returns the stack to
 * display, isIngredient tests whether a stack matches, and asIngredient builds a recipe Ingredient
 * only when asked. The stack form always yields the same stack, while the tag form steps through
 * the tag's items as time passes.
 */
package ovh.corail.tombstone.combine;

import it.unimi.dsi.fastutil.longs.Long2ObjectFunction;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import ovh.corail.tombstone.helper.TimeHelper;

class CyclableIngredient {
    private final Long2ObjectFunction<ItemStack> stackAtTime;
    private final Predicate<ItemStack> isIngredient;
    private final Supplier<Ingredient> supplierIngredient;
    /**
     * Selects whether get feeds the clock to stackAtTime or a constant 0.
     */
    private final boolean cycling;

    CyclableIngredient(ItemStack stack) {
        stackAtTime = time -> stack;
        // Compares by item only, so the other stack's count and data do not matter.
        isIngredient = other -> other.m_150930_(stack.m_41720_());
        supplierIngredient = () -> Ingredient.m_43927_(stack);
        cycling = false;
    }

    CyclableIngredient(TagKey<Item> tagKey) {
        stackAtTime = time -> fromTag(time, tagKey);
        isIngredient = other -> other.m_204117_(tagKey);
        supplierIngredient = () -> Ingredient.m_204132_(tagKey);
        cycling = true;
    }

    // shows the next item of the tag every 60 time units
    ItemStack fromTag(long time, TagKey<Item> tagKey) {
        // An unknown tag or a tag with no items yields the empty stack.
        return BuiltInRegistries.f_257033_.m_203431_(tagKey).map(holders -> {
            final int count = holders.m_203632_();
            if (count == 0) {
                return ItemStack.f_41583_;
            }
            // For example, with 3 items and time 130: 130 % 180 = 130, and 130 / 60 = 2 picks the
            // third item; the clamp keeps the index inside the tag.
            return new ItemStack(holders.m_203662_(Mth.m_14045_((int) (time % (count * 60L)) / 60, 0, count - 1)));
        }).orElse(ItemStack.f_41583_);
    }

    Ingredient asIngredient() {
        return supplierIngredient.get();
    }

    boolean isIngredient(ItemStack stack) {
        return isIngredient.test(stack);
    }

    ItemStack get() {
        // Dividing by 50 means each item shows for 60 * 50 = 3000 units of systemTime; the stack
        // form ignores the time it is given.
        return stackAtTime.apply(cycling ? TimeHelper.systemTime() / 50L : 0L);
    }
}

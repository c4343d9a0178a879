package ovh.corail.tombstone.combine;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import ovh.corail.tombstone.api.item.IDisableable;

/**
 * One combination in the inventory: an ingredient put on the combinable item turns it into the
 * result.
 */
public record CombineCraft(CyclableIngredient combined, ItemStack result) {
    public CombineCraft(ItemStack added, ItemStack result) {
        this(new CyclableIngredient(added), result);
    }

    public CombineCraft(TagKey<Item> added, ItemStack result) {
        this(new CyclableIngredient(added), result);
    }

    /**
     * The ingredient to show, cycling through a tag.
     */
    public ItemStack added() {
        return combined.get();
    }

    public Ingredient ingredient() {
        return combined.asIngredient();
    }

    public boolean isIngredient(ItemStack stack) {
        return combined.isIngredient(stack);
    }

    /**
     * A combination giving an item disabled by the config is not offered.
     */
    public boolean isEnabled() {
        return !(result.m_41720_() instanceof IDisableable disableable) || disableable.isEnabled();
    }

    public CombineRecipe asRecipe(Item combineOn) {
        return new CombineRecipe(Ingredient.m_43929_(combineOn), ingredient(), result::m_41777_);
    }
}

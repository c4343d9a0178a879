/*
 * Shapeless counterpart of the disableable shaped recipe: the check fails while the output item is
 * an IDisableable that is not enabled, and ShapelessRecipe's own logic applies otherwise.
 * Instances come either from an existing ShapelessRecipe, whose values are copied, or from
 * explicit values. They report ModSerializers.DISABLEABLE_SHAPELESS as their serializer.
 */
package ovh.corail.tombstone.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.item.IDisableable;
import ovh.corail.tombstone.mixin.accessor.ShapelessRecipeAccessor;
import ovh.corail.tombstone.registry.ModSerializers;

public class DisableableShapelessRecipe extends ShapelessRecipe {
    /**
     * Copies the source recipe's values and takes the result through the ShapelessRecipeAccessor
     * cast.
     */
    public DisableableShapelessRecipe(ShapelessRecipe recipe) {
        super(
                recipe.m_6423_(),
                recipe.m_6076_(),
                recipe.m_245232_(),
                ((ShapelessRecipeAccessor) recipe).getResult(),
                recipe.m_7527_());
    }

    /**
     * Builds from raw values, for callers that do not hold a ShapelessRecipe to copy.
     */
    public DisableableShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        super(id, group, category, result, ingredients);
    }

    public boolean m_5818_(CraftingContainer inv, Level level) {
        // The output stack is recomputed from level.m_9598_() on every call. If its item is a
        // disabled IDisableable, the && short-circuits and super is never consulted.
        return !(m_8043_(level.m_9598_()).m_41720_() instanceof final IDisableable disableable && !disableable.isEnabled())
                && super.m_5818_(inv, level);
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModSerializers.DISABLEABLE_SHAPELESS;
    }
}

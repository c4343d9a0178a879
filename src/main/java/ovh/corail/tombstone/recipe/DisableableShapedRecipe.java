/*
 * Wraps an existing shaped recipe so that the check fails whenever the recipe's output item
 * implements IDisableable and reports itself disabled; otherwise the parent ShapedRecipe logic
 * decides. It reports ModSerializers.DISABLEABLE_SHAPED as its serializer.
 */
package ovh.corail.tombstone.recipe;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.item.IDisableable;
import ovh.corail.tombstone.mixin.accessor.ShapedRecipeAccessor;
import ovh.corail.tombstone.registry.ModSerializers;

public class DisableableShapedRecipe extends ShapedRecipe {

    /**
     * Rebuilds the recipe from the source's values, in the order the ShapedRecipe constructor
     * takes them; the result stack comes through the ShapedRecipeAccessor cast.
     */
    public DisableableShapedRecipe(ShapedRecipe recipe) {
        super(
                recipe.m_6423_(),
                recipe.m_6076_(),
                recipe.m_245232_(),
                recipe.m_44220_(),
                recipe.m_44221_(),
                recipe.m_7527_(),
                ((ShapedRecipeAccessor) recipe).getResult(),
                recipe.m_271738_()
        );
    }

    public boolean m_5818_(CraftingContainer inv, Level level) {
        ItemStack output = m_8043_(level.m_9598_());

        // The disabled test runs first and short-circuits, so a disabled output never reaches
        // super's grid matching.
        return !(output.m_41720_() instanceof final IDisableable disableable && !disableable.isEnabled())
                && super.m_5818_(inv, level);
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModSerializers.DISABLEABLE_SHAPED;
    }
}

/*
 * Shapeless version of the same delegate-and-wrap scheme. f_44077_ parses JSON or network data
 * into a ShapelessRecipe, and the factory turns it into T, such as RecipeEnchantedGraveKey.
 * Writing emits the fields directly and pulls the result through ShapelessRecipeAccessor.
 */
package ovh.corail.tombstone.recipe;

import com.google.gson.JsonObject;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import ovh.corail.tombstone.mixin.accessor.ShapelessRecipeAccessor;

public class ShapelessSerializer<T extends ShapelessRecipe> implements RecipeSerializer<T> {
    private final Function<ShapelessRecipe, T> factory;

    public ShapelessSerializer(Function<ShapelessRecipe, T> factory) {
        this.factory = factory;
    }

    @Override
    public T m_6729_(ResourceLocation recipeId, JsonObject json) {
        return factory.apply(f_44077_.m_6729_(recipeId, json));
    }

    @Override
    public T m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
        final ShapelessRecipe recipe = f_44077_.m_8005_(recipeId, buffer);
        // A null from the delegate yields null without calling the factory.
        if (recipe != null) return factory.apply(recipe);
        return null;
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, T recipe) {
        // The order must match what f_44077_.m_8005_ reads: group, category, ingredient count,
        // each ingredient, then result. The count goes first so the reader knows how many entries
        // follow; for example, three ingredients write 3 and then three entries.
        buffer.m_130070_(recipe.m_6076_());
        buffer.m_130068_(recipe.m_245232_());
        buffer.m_130130_(recipe.m_7527_().size());
        for (Ingredient ingredient : recipe.m_7527_()) ingredient.m_43923_(buffer);
        buffer.m_130055_(((ShapelessRecipeAccessor) recipe).getResult());
    }
}

/*
 * Generic shaped-recipe serializer that reuses the inherited f_44076_ for parsing. JSON and
 * network reads go through f_44076_, and the ShapedRecipe it returns is handed to the factory to
 * wrap; a constructor such as DisableableShapedRecipe's fits this Function. Writing serialises the
 * fields itself, including the result, which it reads through ShapedRecipeAccessor.
 */
package ovh.corail.tombstone.recipe;

import com.google.gson.JsonObject;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.mixin.accessor.ShapedRecipeAccessor;

public class ShapedSerializer<T extends ShapedRecipe> implements RecipeSerializer<T> {
    /**
     * Turns each parsed base recipe into the subclass T.
     */
    private final Function<ShapedRecipe, T> factory;
    public ShapedSerializer(Function<ShapedRecipe, T> factory) {
        this.factory = factory;
    }

    @Override
    public T m_6729_(ResourceLocation recipeId, JsonObject json) {
        return factory.apply(f_44076_.m_6729_(recipeId, json));
    }

    @Override
    @Nullable
    public T m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
        // A null from the delegate is passed on as null and never reaches the factory.
        final ShapedRecipe recipe = f_44076_.m_8005_(recipeId, buffer);
        if (recipe != null) return factory.apply(recipe);
        return null;
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, T recipe) {
        // Because reading is delegated, fields must go out in the layout f_44076_.m_8005_ reads
        // back: two ints, group string, category enum, each ingredient, result, then the boolean.
        // Reordering them would make the reading side misparse the buffer.
        buffer.m_130130_(recipe.m_44220_());
        buffer.m_130130_(recipe.m_44221_());
        buffer.m_130070_(recipe.m_6076_());
        buffer.m_130068_(recipe.m_245232_());
        for (Ingredient ingredient : recipe.m_7527_()) ingredient.m_43923_(buffer);
        buffer.m_130055_(((ShapedRecipeAccessor) recipe).getResult());
        buffer.writeBoolean(recipe.m_271738_());
    }
}

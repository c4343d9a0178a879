// Stand-in for mezz.jei.api.registration.IRecipeRegistration: only the members this mod calls.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;

public class IRecipeRegistration {
    /**
     * Recipes gather per type here, in order; JEI exposes no such map.
     */
    public final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
    private final IVanillaRecipeFactory vanillaRecipeFactory = new IVanillaRecipeFactory();

    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipeList) {
        recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(recipeList);
    }

    public IVanillaRecipeFactory getVanillaRecipeFactory() {
        return vanillaRecipeFactory;
    }
}

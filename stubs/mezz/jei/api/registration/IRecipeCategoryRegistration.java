// Stand-in for mezz.jei.api.registration.IRecipeCategoryRegistration: only the members this mod calls.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;

public class IRecipeCategoryRegistration {
    /**
     * Keeps added categories in order; JEI exposes no such list.
     */
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final IJeiHelpers jeiHelpers = new IJeiHelpers();

    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        Collections.addAll(categories, recipeCategories);
    }

    public IJeiHelpers getJeiHelpers() {
        return jeiHelpers;
    }
}

// Stand-in for mezz.jei.api.gui.builder.IRecipeSlotBuilder: only the members this mod calls.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class IRecipeSlotBuilder {
    public final RecipeIngredientRole role;
    public final int x, y;
    public final List<Object> contents = new ArrayList<>();

    IRecipeSlotBuilder(RecipeIngredientRole role, int x, int y) {
        this.role = role;
        this.x = x;
        this.y = y;
    }

    /**
     * This stub stores the Ingredient itself, where JEI adds its matching item stacks.
     */
    public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
        contents.add(ingredient);
        return this;
    }

    public IRecipeSlotBuilder addItemStack(ItemStack stack) {
        contents.add(stack);
        return this;
    }
}

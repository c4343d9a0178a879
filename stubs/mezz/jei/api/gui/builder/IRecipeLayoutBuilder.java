// Stand-in for mezz.jei.api.gui.builder.IRecipeLayoutBuilder: only the members this mod calls.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;

public class IRecipeLayoutBuilder {
    /**
     * Keeps added slots in order; JEI exposes none.
     */
    public final List<IRecipeSlotBuilder> slots = new ArrayList<>();

    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        IRecipeSlotBuilder slot = new IRecipeSlotBuilder(role, x, y);
        slots.add(slot);
        return slot;
    }
}

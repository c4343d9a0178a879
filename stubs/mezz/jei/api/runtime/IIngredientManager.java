// Stand-in for mezz.jei.api.runtime.IIngredientManager: only the members this mod calls.
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import mezz.jei.api.ingredients.IIngredientType;

public class IIngredientManager {
    public final List<Object> ingredients = new ArrayList<>();

    public <V> void addIngredientsAtRuntime(IIngredientType<V> type, Collection<V> added) {
        ingredients.addAll(added);
    }
}

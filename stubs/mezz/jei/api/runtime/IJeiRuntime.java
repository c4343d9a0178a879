// Stand-in for mezz.jei.api.runtime.IJeiRuntime: only the members this mod calls.
package mezz.jei.api.runtime;

public class IJeiRuntime {
    private final IIngredientManager ingredientManager = new IIngredientManager();

    public IIngredientManager getIngredientManager() {
        return ingredientManager;
    }
}

// Stand-in for mezz.jei.api.ingredients.IIngredientType: only the members this mod calls.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}

// Stand-in for mezz.jei.api.recipe.IFocusGroup: only the members this mod calls.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}

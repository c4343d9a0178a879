// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView: only the members this mod calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}

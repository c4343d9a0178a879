// Stand-in for mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory: only the members this mod calls.
package mezz.jei.api.recipe.vanilla;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public class IVanillaRecipeFactory {
    public IJeiAnvilRecipe createAnvilRecipe(ItemStack left, List<ItemStack> right, List<ItemStack> outputs) {
        return new IJeiAnvilRecipe(left, right, outputs);
    }
}

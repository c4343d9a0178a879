// Stand-in for mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe: only the members this mod calls.
package mezz.jei.api.recipe.vanilla;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record IJeiAnvilRecipe(ItemStack left, List<ItemStack> right, List<ItemStack> outputs) {
}

// Stand-in for mezz.jei.api.registration.ISubtypeRegistration: only the members this mod calls.
package mezz.jei.api.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ISubtypeRegistration {
    public final Map<Item, BiFunction<ItemStack, Object, String>> interpreters = new HashMap<>();

    public void registerSubtypeInterpreter(IIngredientType<ItemStack> type, Item item, BiFunction<ItemStack, Object, String> interpreter) {
        // Ignores type; JEI keys interpreters by ingredient type and item.
        interpreters.put(item, interpreter);
    }
}

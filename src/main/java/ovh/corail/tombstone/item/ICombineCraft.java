package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.combine.CombineRecipe;

/**
 * An item that turns into another one when an ingredient is combined with it in the inventory.
 */
public interface ICombineCraft {
    List<CombineCraft> getCombinations();

    @Nullable
    default CombineCraft fromResult(Item result) {
        return getCombinations().stream().filter(combination -> combination.result().m_150930_(result)).findFirst().orElse(null);
    }

    default List<CombineRecipe> getCombineRecipes() {
        return getCombinations().stream().map(combination -> combination.asRecipe((Item) this)).toList();
    }
}

// Stand-in for net.minecraft.world.item.crafting.RecipeManager: only the members this mod calls.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    /**
     * Filled by hand here, unlike the game's manager, which loads its recipes from data packs.
     */
    public final Map<ResourceLocation, Recipe<?>> recipes = new HashMap<>();

    public Collection<Recipe<?>> m_44051_() {
        return recipes.values();
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
